/*
 * Defines an asymmetric crypto API that works in two steps. A caller first generates a key pair
 * and exports its halves as raw bytes. For signing, verifying, encrypting and decrypting, the
 * caller then calls an Init method that turns an algorithm id and key bytes into an operator
 * object. That operator goes to the matching data method, so it carries the chosen algorithm and
 * decoded key from the first call to the second.
 */
package com.alnelix.crypto.api.Asymmetric;

import java.security.NoSuchAlgorithmException;

public interface AsymmetricInterface {
	public abstract AsymmetricKeyPair BOC_GenKeyPair(int iAlgId,int KeyBitLength) throws NoSuchAlgorithmException;
	public abstract byte[] BOC_GetPublicKey(AsymmetricKeyPair keyPair);
	/**
	 * SM2密钥格式
	 * 0       4        36       68       100      132       164     196
	 * |keyBits| Reserve | X      | Reserve| Y      | Reserve | D     |
	 * 
	 * RSA密钥格式
	 * | keyBits(4B) |  N(256B)  |  E(4B)  | D(256B)  |  P(128B)  |  Q(128B)  | dP(128B)  |  dQ(128B)  | QInv(128B)  |
	 */
	public abstract byte[] BOC_GetPrivateKey(AsymmetricKeyPair keyPair);
	
	public abstract SignOpreator BOC_SignInit(int iAlgId,byte[] PrivateKey) throws NoSuchAlgorithmException;
	public abstract byte[] BOC_SignData(SignOpreator operator,byte[] Data);
	
	public abstract VerifyOpreator BOC_VerifyInit(int iAlgId,byte[] PublicKey);
	public abstract int BOC_VerifySign(VerifyOpreator operator,byte[] PublicKey,byte[] Data,byte[] Signature);
	
	public abstract EncryptOperator BOC_EncryptInit(int iAlgId,byte[] PublicKey) throws NoSuchAlgorithmException;
	public abstract byte[] BOC_EncryptData(EncryptOperator operator,byte[] Data);
	
	public abstract DecryptOperator BOC_DecryptInit(int iAlgId,byte[] PrivateKey) throws NoSuchAlgorithmException;
	public abstract byte[] BOC_DecryptData(DecryptOperator operator,byte[] CipherData);
}
