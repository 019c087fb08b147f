/*
 * Implements the asymmetric API over Bouncy Castle for RSA and SM2. It generates key pairs,
 * serialises them into fixed-offset big-endian byte structures, and maps integer ids onto operator
 * objects. Signing and verifying pair a digest chosen by the id with a key decoded by KeyUtils,
 * while encryption and decryption hand on a padding flag defined by the operator class. Init
 * methods decode the key bytes into an operator and the data methods delegate to it. The class
 * holds no state beyond its constants.
 */
package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import com.alnelix.crypto.generators.SM2KeyPairGenerator;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;
import com.alnelix.crypto.params.SM2PrivateKeyParameters;
import com.alnelix.crypto.params.SM2PublicKeyParameters;
import com.alnelix.crypto.util.KeyUtils;
import org.bouncycastle.util.encoders.Hex;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

public class BocAsymmetricCrypt implements AsymmetricInterface {
	//非对称密钥算法标识与填充方式标识
	public final static int  KEY_RSA    = 0x10321024;  //RSA密钥
	public final static int  KEY_SM2    = 0x31020256;  //SM2密钥
	public final static int  ID_RSA_PKCS1 = 0x10401001; //RSA公钥分组算法PKCS1填充模式，对应EncryptOperator
	public final static int  ID_RSA_NoPad = 0x10401002; //RSA公钥无填充模式，对应EncryptOperator
	public final static int  ID_RSA_OAEP  = 0x10401003; //RSA公钥分组算法OAEP填充模式，对应EncryptOperator
	public final static int  ID_SM2_NoPad = 0x31000021; //SM2公钥无填充模式，对应EncryptOperator

	//公钥数字签名方式标识
	public final static int  SIG_RSA_MD5    = 0x0A000101; //RSA-md5签名算法，对应SignOpreator
	public final static int  SIG_RSA_SHA1   = 0x0A000211; //RSA-SHA1签名算法，对应SignOpreator
	public final static int  SIG_RSA_SHA256 = 0x0A000213; //RSA-SHA256签名算法，对应SignOpreator
	public final static int  SIG_RSA_SHA512 = 0x0A000216; //RSA-SHA512签名算法，对应SignOpreator
	public final static int  SIG_SM2_SM3    = 0x0A001011; //SM2-SM3签名算法，对应SignOpreator


	@Override
	public AsymmetricKeyPair BOC_GenKeyPair(int iAlgId, int KeyBitLength) throws NoSuchAlgorithmException {
		switch(iAlgId){
		case	KEY_RSA:
			// Any RSA size other than 1024 or 2048 is replaced by 2048 rather than rejected, so a
			// request for 4096 yields a 2048-bit pair; this also keeps the modulus within the
			// 256-byte fields of the export layouts.
			if( 1024 != KeyBitLength && 2048 != KeyBitLength )
				KeyBitLength = 2048;
			
			KeyPairGenerator keyGen = null;
			// The Bouncy Castle provider is tried first; if it is not registered, the
			// NoSuchProviderException path falls back to the default JCA RSA generator, while a
			// missing algorithm makes the method return null instead of throwing.
			try {
				keyGen = KeyPairGenerator.getInstance("RSA","BC");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return null;
			} catch (NoSuchProviderException e) {
				try {
					keyGen = KeyPairGenerator.getInstance("RSA");
				} catch (NoSuchAlgorithmException e1) {
					e1.printStackTrace();
					return null;
				}
			}
			keyGen.initialize(KeyBitLength,new SecureRandom());
			// The JCA keys are copied into Bouncy Castle parameter objects so the pair is tagged
			// RSA and the CRT values are on hand for export; the cast requires the provider to
			// return a CRT private key.
			KeyPair rsakey = keyGen.generateKeyPair(); 
			//RSA私钥
			RSAPrivateCrtKey cvk = (RSAPrivateCrtKey)rsakey.getPrivate();  //私钥
			//转换为BC
			RSAPrivateCrtKeyParameters pvk = new RSAPrivateCrtKeyParameters(cvk.getModulus(),   cvk.getPublicExponent(),
					                                            cvk.getPrivateExponent(),       cvk.getPrimeP(),
					                                            cvk.getPrimeQ(),                cvk.getPrimeExponentP(),
					                                            cvk.getPrimeExponentQ(),        cvk.getCrtCoefficient());
			//RSA公钥
			RSAPublicKey pk = (RSAPublicKey) rsakey.getPublic();
			//转换为BC
			RSAKeyParameters publickey = new RSAKeyParameters(false, pk.getModulus(), pk.getPublicExponent());
			
			return new AsymmetricKeyPair(publickey, pvk);
		case	KEY_SM2:
			// SM2 accepts only 256; any other length throws instead of being defaulted as RSA is.
			if(KeyBitLength != 256)
				throw new NoSuchAlgorithmException("SM2 support 256bits KEY only!");
			
			SM2KeyPairGenerator keyGenerator = new SM2KeyPairGenerator();
			keyGenerator.init();
			SM2PublicKeyParameters sm2pk;
			SM2PrivateKeyParameters sm2vk;
			// 重新生成，直到公钥点有效
			do {
				AsymmetricCipherKeyPair sm2key_pair = keyGenerator.generateKeyPair();
				 sm2pk = (SM2PublicKeyParameters) sm2key_pair.getPublic();
				// The generated halves are replaced by new objects built only from the point Q and
				// the scalar d.
				sm2pk = new SM2PublicKeyParameters(sm2pk.getQ());
				 sm2vk = (SM2PrivateKeyParameters) sm2key_pair.getPrivate();
				sm2vk = new SM2PrivateKeyParameters(sm2vk.getD());
				
			} while (!sm2pk.getQ().isValid());
			
			return new AsymmetricKeyPair(sm2pk, sm2vk);
		default:
			// Unknown ids throw here, whereas BOC_VerifyInit returns null for one.
			throw new NoSuchAlgorithmException("Flag unsupport!");
		}
	}
	
	public byte[]    BOC_GetPublicKey(AsymmetricKeyPair keyPair)
	{
		// Pairs tagged anything other than RSA or SM2, such as EC, fall through to a null return.
		String keytype = keyPair.getAlgName();
		if("RSA".equalsIgnoreCase(keytype))
		{
			RSAKeyParameters pk = (RSAKeyParameters) keyPair.getPublic();
			
			int bitLength = pk.getModulus().bitLength();
			// The header is the modulus bit length as 4 big-endian bytes, for example 2048 gives
			// 00000800 and 1024 gives 00000400.
			String strBitLen = String.format("%08X", bitLength);
			
			// N is left-padded to 512 hex digits (256 bytes), so a 1024-bit modulus gets 128
			// leading zero bytes. E fills 4 bytes (65537 becomes 00010001), giving 264 bytes in
			// all. Formatter pads but never truncates, so these offsets hold only while N fits 256
			// bytes and E fits 4.
			String str_n = String.format("%0512X", pk.getModulus());
			String str_e = String.format("%08X", pk.getExponent());
			
			return Hex.decode(strBitLen+str_n+str_e);
		}
		else if("SM2".equalsIgnoreCase(keytype))
		{
			// 0x84 is 132 bytes; the reserved gaps stay zero because a new array is zero-filled.
			byte[] sm2struct = new byte[0x84];
			SM2PublicKeyParameters pk = (SM2PublicKeyParameters) keyPair.getPublic();
			// The uncompressed encoding is 0x04 followed by X and Y, each 32 bytes for a 256-bit
			// curve, hence the source offsets 1 and 33.
			byte[] ecc_public_key = pk.getQ().getEncoded(false);   //0x04 + x + y
			// The header records the bit length of the group order N, 256 (00000100) for a 256-bit
			// curve, not the size of the point.
			int bitLength = pk.getParameters().getN().bitLength();
			String strBitLen = String.format("%08X", bitLength);
			byte[] head = Hex.decode(strBitLen);
			/* publickey format
			 * 0              4                36           68             100          132
			 * | keyBits      |  reserve       |   X        |   reserve    |   Y        |
			 */
			System.arraycopy(head, 0, sm2struct, 0, 4);
			System.arraycopy(ecc_public_key, 1, sm2struct, 36, 32);  //X
			System.arraycopy(ecc_public_key, 33, sm2struct, 100, 32);//Y
			return sm2struct;
		}
		
		return null;
	}
	/**
	 * SM2密钥格式
	 * 0       4        36       68       100      132       164     196
	 * |keyBits| Reserve | X      | Reserve| Y      | Reserve | D     |
	 * 
	 * RSA密钥格式
	 * | keyBits(4B) |  N(256B)  |  E(4B)  | D(256B)  |  P(128B)  |  Q(128B)  | dP(128B)  |  dQ(128B)  | QInv(128B)  |
	 */
	public byte[]    BOC_GetPrivateKey(AsymmetricKeyPair keyPair)
	{
		String keytype = keyPair.getAlgName();
		if("RSA".equalsIgnoreCase(keytype))
		{
			// The cast requires a CRT private key, such as BOC_GenKeyPair builds.
			RSAPrivateCrtKeyParameters cvk = (RSAPrivateCrtKeyParameters) keyPair.getPrivate();
			
			int bitLength = cvk.getModulus().bitLength();
			String strBitLen = String.format("%08X", bitLength);
			
			// The same header, N and E as the public export come first, then D at 256 bytes and P,
			// Q, dP, dQ and QInv at 128 bytes each, so a key yields 4+256+4+256+5*128 = 1160
			// bytes.
			String str_N = String.format("%0512X", cvk.getModulus());
			String str_E = String.format("%08X", cvk.getPublicExponent());
			String str_D = String.format("%0512X", cvk.getExponent());
			String str_P = String.format("%0256X", cvk.getP());
			String str_Q = String.format("%0256X", cvk.getQ());
			String str_DmP = String.format("%0256X", cvk.getDP());
			String str_DmQ = String.format("%0256X", cvk.getDQ());
			String str_Coef = String.format("%0256X", cvk.getQInv());

			return Hex.decode(strBitLen+str_N+ str_E+str_D+str_P+str_Q+str_DmP+str_DmQ+str_Coef);
		}
		else if("SM2".equalsIgnoreCase(keytype))
		{
			// 0xC4 is 196 bytes: the 132-byte public structure, 32 reserved bytes, then d at
			// offset 164.
			byte[] sm2struct = new byte[0xC4];
			SM2PublicKeyParameters pk = (SM2PublicKeyParameters) keyPair.getPublic();
			byte[] ecc_public_key = pk.getQ().getEncoded(false);   //0x04 + x + y
			SM2PrivateKeyParameters vk = (SM2PrivateKeyParameters) keyPair.getPrivate();
			// d passes through KeyUtils' hex string and back to bytes; the copy takes the first 32
			// bytes of the result, so that array must hold at least 32 bytes or arraycopy throws.
			String hex_k = KeyUtils.Convert2HexString(vk.getD());
			byte[] k = Hex.decode(hex_k);
			int bitLength = pk.getParameters().getN().bitLength();
			String strBitLen = String.format("%08X", bitLength);
			byte[] head = Hex.decode(strBitLen);
			/* privatekey format
			 * 0              4                36           68             100           132        164 (32)
			 * | keyBits      |  reserve       |   X        |   reserve    |   Y         | reserve  | k   |  
			 */
			System.arraycopy(head, 0, sm2struct, 0, 4);
			System.arraycopy(ecc_public_key, 1, sm2struct, 36, 32);    //X
			System.arraycopy(ecc_public_key, 33, sm2struct, 100, 32);  //Y
			System.arraycopy(k, 0, sm2struct, 164, 32);                //k
			return sm2struct;
		}
		
		return null;
	}

	@Override
	public SignOpreator BOC_SignInit(int iAlgId,byte[] PrivateKey) throws NoSuchAlgorithmException {
		Digest dg=null;
		SignOpreator sigopt = null;
		// Each RSA id pairs its own digest with an RSA private key decoded by KeyUtils, and
		// SIG_SM2_SM3 pairs SM3 with an SM2 private key; unknown ids throw.
		switch(iAlgId){
		case SIG_RSA_MD5:
			 dg = new MD5Digest();

			 RSAKeyParameters rsavk = KeyUtils.getRsaPrivateKey(PrivateKey);
			 
			 sigopt = new SignOpreator(dg,rsavk);
			break;
		case SIG_RSA_SHA1:
			 dg = new SHA1Digest();
			 // rsavk was declared in the MD5 case; all cases of a switch share one scope, so the
			 // later cases reassign that same variable.
			 rsavk = KeyUtils.getRsaPrivateKey(PrivateKey);
			 
			 sigopt = new SignOpreator(dg,rsavk);
			break;
		case SIG_RSA_SHA256:
			 dg = new SHA256Digest();
			 rsavk = KeyUtils.getRsaPrivateKey(PrivateKey);
			 
			 sigopt = new SignOpreator(dg,rsavk);
			break;
		case SIG_RSA_SHA512:
			 dg = new SHA512Digest();
			 rsavk = KeyUtils.getRsaPrivateKey(PrivateKey);
			 
			 sigopt = new SignOpreator(dg,rsavk);
			break;
		case SIG_SM2_SM3:
			dg = new SM3Digest();
			
			SM2KeyParameters sm2vk = KeyUtils.getSM2PrivateKey(PrivateKey);
			sigopt = new SignOpreator(dg,sm2vk);
			break;
		default:
			
			throw new NoSuchAlgorithmException();
		}
		
		return sigopt;
	}

	@Override
	public byte[] BOC_SignData(SignOpreator operator, byte[] Data) {
		// Signing is delegated entirely to the operator built by BOC_SignInit.
		return operator.Signer(Data);
	}

	@Override
	public VerifyOpreator BOC_VerifyInit(int iAlgId,byte[] PublicKey) {
		Digest dg=null;
		VerifyOpreator sigopt = null;
		// Mirrors BOC_SignInit with public keys, but an unknown id reaches default and returns
		// null instead of throwing, so callers must check the result.
		switch(iAlgId){
		case SIG_RSA_MD5:
			 dg = new MD5Digest();

			 RSAKeyParameters pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			 
			 sigopt = new VerifyOpreator(dg,pubkey);
			break;
		case SIG_RSA_SHA1:
			 dg = new SHA1Digest();
			 pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			 
			 sigopt = new VerifyOpreator(dg,pubkey);
			break;
		case SIG_RSA_SHA256:
			 dg = new SHA256Digest();
			 pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			 
			 sigopt = new VerifyOpreator(dg,pubkey);
			break;
		case SIG_RSA_SHA512:
			 dg = new SHA512Digest();
			 pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			 
			 sigopt = new VerifyOpreator(dg,pubkey);
			break;
		case SIG_SM2_SM3:
			dg = new SM3Digest();
			
			SM2KeyParameters sm2pk = KeyUtils.getSM2PublicKey(PublicKey);
			sigopt = new VerifyOpreator(dg,sm2pk);
			break;
		default:
			break;
		}
		
		return sigopt;
	}

	@Override
	public int BOC_VerifySign(VerifyOpreator operator, byte[] PublicKey, byte[] Data,
			byte[] Signature) {
		// Data is fed to the operator before Verify checks the signature, and the int result comes
		// straight from the operator.
		operator.update(Data);
		return operator.Verify(Signature);
	}

	@Override
	public EncryptOperator BOC_EncryptInit(int iAlgId,byte[] PublicKey) throws NoSuchAlgorithmException {
		// The three RSA ids decode the same public-key bytes and differ only in the padding flag
		// handed on; ids outside the four cases leave the switch and throw.
		switch(iAlgId)
		{
		case ID_RSA_PKCS1:
			RSAKeyParameters pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			return new EncryptOperator(pubkey,EncryptOperator.PAD_RSA_PKCS1);
		case ID_RSA_NoPad:
			 pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			return new EncryptOperator(pubkey,EncryptOperator.PAD_RSA_NOPAD);
		case ID_RSA_OAEP:
			 pubkey = KeyUtils.getRsaPublicKey(PublicKey);
			return new EncryptOperator(pubkey, EncryptOperator.PAD_RSA_OAEP);
		case ID_SM2_NoPad:
			SM2KeyParameters sm2key = KeyUtils.getSM2PublicKey(PublicKey);
			return new EncryptOperator(sm2key,EncryptOperator.PAD_SM2_NOPAD);
		default:
			break;
		}
		throw new NoSuchAlgorithmException();
	}

	@Override
	public byte[] BOC_EncryptData(EncryptOperator operator, byte[] Data) {
		try {
			// Failures inside the operator, including an unsupported padding flag or invalid
			// input, are printed and turned into a null return; a null Data still escapes as a
			// NullPointerException.
			return operator.processBytes(Data);
		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public DecryptOperator BOC_DecryptInit(int iAlgId,byte[] PrivateKey) throws NoSuchAlgorithmException {
		// Uses DecryptOperator's own padding constants; its SM2 flag has a different value from
		// EncryptOperator's, so flags cannot be swapped between the two classes.
		switch(iAlgId){
		case	ID_RSA_PKCS1:
			RSAKeyParameters privatekey = KeyUtils.getRsaPrivateKey(PrivateKey);
			return new DecryptOperator(privatekey,DecryptOperator.PAD_RSA_PKCS1);
		case	ID_RSA_NoPad:
			privatekey = KeyUtils.getRsaPrivateKey(PrivateKey);
			return new DecryptOperator(privatekey,DecryptOperator.PAD_RSA_NOPAD);
		case	ID_RSA_OAEP:
			privatekey = KeyUtils.getRsaPrivateKey(PrivateKey);
			return new DecryptOperator(privatekey, DecryptOperator.PAD_RSA_OAEP);
		case ID_SM2_NoPad:
			SM2KeyParameters sm2privatekey = KeyUtils.getSM2PrivateKey(PrivateKey);
			return new DecryptOperator(sm2privatekey,DecryptOperator.PAD_SM2_NOPAD);
		default:
			break;
		}
		throw new NoSuchAlgorithmException();
	}

	@Override
	public byte[] BOC_DecryptData(DecryptOperator operator, byte[] CipherData) {
		try {
			// Same error handling as BOC_EncryptData: a padding check that fails, for example
			// under PKCS1 or OAEP with the wrong key, yields null rather than an exception.
			return operator.processBytes(CipherData);
		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}
