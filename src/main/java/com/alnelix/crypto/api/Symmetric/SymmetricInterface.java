/*
 * Declares a facade whose init methods build the operator objects from SymOperator IDs, a key and
 * an IV, and whose other methods take those objects back to encrypt or decrypt. The init methods
 * declare no checked exceptions, so implementations must handle the ones the operator constructors
 * throw.
 */
package com.alnelix.crypto.api.Symmetric;

import javax.crypto.IllegalBlockSizeException;

public interface SymmetricInterface
{
        /* 对称算法加密初始化接口 */
        SymEncryptOperator BOC_EncryptInit(int alg_id, int pad_id, byte[] key, byte[] IV);
        
        /* 一次性加密所有明文 */
        byte[] BOC_Encrypt(SymEncryptOperator encryptor, byte[] sdata)
            throws IllegalBlockSizeException;
        
        /* 分次加密明文，需要加密完后调用Boc_DoFinal加密最后一部分明文 */
        byte[] BOC_Update(SymEncryptOperator encryptor, byte[] sdata)
            throws IllegalBlockSizeException;
        
        /* 对称算法解密初始化接口 */
        SymDecryptOperator BOC_DecryptInit(int alg_id, int pad_id, byte[] key, byte[] IV);
        
        /* 一次性解密所有密文 */
        byte[] BOC_Decrypt(SymDecryptOperator decryptor, byte[] sdata)
            throws IllegalBlockSizeException;
        
        /* 分次解密密文，需要解密完后调用Boc_DoFinal解密最后一部分密文 */
        byte[] BOC_Update(SymDecryptOperator decryptor, byte[] sdata) 
            throws IllegalBlockSizeException;
        
        byte[] BOC_GenRandom(int length);
}
