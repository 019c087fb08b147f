/*
 * Encrypts a single block with an RSA or SM2 public key, in the same way as the decrypt operator.
 * The constructor tags the key by its class and stores a padding flag, and processBytes creates a
 * new cipher per call, sets it to encrypt, and processes the whole input at once. A key of any
 * other type only prints a message, and the operator cannot then encrypt.
 */
package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import com.alnelix.crypto.engines.core.SM2Engine;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;

import java.security.NoSuchAlgorithmException;

public class EncryptOperator {
	public  final static int PAD_RSA_PKCS1 = 0x12AAA11;
	public  final static int PAD_RSA_NOPAD = 0x12AAA12;
	public  final static int PAD_RSA_OAEP  = 0x12AAA13;
	/**
	 * Its value differs from DecryptOperator.PAD_SM2_NOPAD, so each class must be given its own
	 * constant.
	 */
	public final static int PAD_SM2_NOPAD = 0x13AAA11;
	
	AsymmetricKeyParameter publickey = null;
	String AlgName = null;
	private int padding = 0;

	/**
	 * A null or unknown key is reported to standard error; AlgName stays null in either case, so a
	 * later processBytes throws NullPointerException.
	 */
	public EncryptOperator(AsymmetricKeyParameter pubkey, int PadFlag) {
		if (pubkey instanceof RSAKeyParameters)
		{
			publickey = pubkey;
			AlgName = "RSA";
			padding = PadFlag;
		}
		else if (pubkey instanceof SM2KeyParameters)
		{
			publickey = pubkey;
			AlgName = "SM2";
			padding = PadFlag;
		}
		else if(pubkey == null)
		{
			System.err.println("EncryptOperator::in key is null");
		}
		else
		{
			System.err.println("EncryptOperator::UnKnown Key Type");
			System.err.println(pubkey.getClass());
		}
	}
	
	public byte[] processBytes(byte[] data) throws InvalidCipherTextException, NoSuchAlgorithmException
	{
		if(AlgName.equalsIgnoreCase("RSA"))
		{
			return process_RSA_Bytes(data);
		}
		else if (AlgName.equalsIgnoreCase("SM2"))
		{
			return process_SM2_Bytes(data);
		}
		return null;
	}

	private byte[] process_RSA_Bytes(byte[] data) throws InvalidCipherTextException, NoSuchAlgorithmException {
		
		if(data == null)
			throw new NullPointerException("Param data is null");
		
		AsymmetricBlockCipher engine = new RSAEngine();
		
		AsymmetricBlockCipher cdata = null; 
		// Padding is picked on each call from the stored flag; an SM2 flag on an RSA key ends in
		// NoSuchAlgorithmException here.
		switch(padding){
		case PAD_RSA_PKCS1:
			cdata = new PKCS1Encoding(engine);
			break;
		case PAD_RSA_NOPAD:
			cdata = engine;
			break;
		case PAD_RSA_OAEP:
			cdata = new OAEPEncoding(engine);
			break;
		default:
			throw new NoSuchAlgorithmException();
		}
		
		// true selects encryption; the input must fit one block, which is smaller under PKCS1 or
		// OAEP padding than for raw RSA.
		cdata.init(true, publickey);
		
		return cdata.processBlock(data, 0, data.length);
	}
	
	private byte[] process_SM2_Bytes(byte[] data) throws InvalidCipherTextException, NoSuchAlgorithmException {
		if(data == null)
			throw new NullPointerException("Param data is null");
		
		AsymmetricBlockCipher engine = new  SM2Engine();
		
		AsymmetricBlockCipher cdata = null; 
		// SM2 accepts only PAD_SM2_NOPAD, so an RSA flag on an SM2 key throws.
		switch(padding){
		case PAD_SM2_NOPAD:
			cdata = engine;
			break;
		default:
			throw new NoSuchAlgorithmException();
		}
		
		cdata.init(true, publickey);
		
		return cdata.processBlock(data, 0, data.length);
	}
}
