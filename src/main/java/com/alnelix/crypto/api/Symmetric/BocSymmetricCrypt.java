/*
 * Adapts SymEncryptOperator and SymDecryptOperator to SymmetricInterface so that failures come
 * back as null rather than as checked exceptions. A caller first gets an operator from
 * BOC_EncryptInit or BOC_DecryptInit and then passes it to the matching data methods. The operator
 * holds all the cipher state and this class keeps none, so one instance can serve any number of
 * operators. Three of the four data methods catch BadPaddingException; BOC_Decrypt lets it
 * through.
 */
package com.alnelix.crypto.api.Symmetric;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/* 对称算法接口的实现：DES/3DES/SM4/AES */
public class BocSymmetricCrypt implements SymmetricInterface
{
    @Override
    public SymEncryptOperator BOC_EncryptInit(int alg_id, int pad_id, byte[] key, byte[] IV) {
        try {
            // An unknown algorithm or padding id, or a key the cipher refuses, surfaces as
            // GeneralSecurityException or IllegalArgumentException, and both become null, so
            // callers must check the result before use.
            return new SymEncryptOperator(alg_id, pad_id, key, IV);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public byte[] BOC_Encrypt(SymEncryptOperator encryptor, byte[] sdata) throws IllegalBlockSizeException {
        // A BadPaddingException is printed and swallowed, so null marks that failure, while
        // IllegalBlockSizeException still reaches the caller.
        try {
            return encryptor.Boc_Encrypt(sdata);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] BOC_Update(SymEncryptOperator encryptor, byte[] sdata) throws IllegalBlockSizeException {
        try {
            return encryptor.Boc_Update(sdata);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public SymDecryptOperator BOC_DecryptInit(int alg_id, int pad_id, byte[] key, byte[] IV) {
        try {
            return new SymDecryptOperator(alg_id, pad_id, key, IV);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public byte[] BOC_Decrypt(SymDecryptOperator decryptor, byte[] sdata) throws IllegalBlockSizeException {
        // Nothing is caught here, so any exception Boc_Decrypt raises goes straight to the caller.
        return decryptor.Boc_Decrypt(sdata);
    }

    @Override
    public byte[] BOC_Update(SymDecryptOperator decryptor, byte[] sdata) throws IllegalBlockSizeException {
        try {
            return decryptor.Boc_Update(sdata);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public byte[] BOC_GenRandom(int length) {
        // The length is used as given: 0 yields an empty array, and a negative value makes the
        // allocation throw NegativeArraySizeException.
        byte[] rnd = new byte[length];
        new SecureRandom().nextBytes(rnd);
        return rnd;
    }
}
