package com.alnelix.crypto.engines;

import javax.crypto.IllegalBlockSizeException;

/**
 * 自动拼接模型接口
 * 用于对称密钥算法的真实构造
 */
public interface SymGenalEngine {
    /**
     * Boxed constants for the isEnc argument of init: true encrypts, false decrypts.
     */
    Boolean ENCRYPT_MODE = true,
            DECRYPT_MODE = false;

    int getBlockSize();

    /**
     * @param isEnc    the boolean value to set true standard for encrypte|false for decrypte
     * @param key      the byte[] value of the keyBytes
     * @param initVect the byte[] value of the ivBytes
     */
    void init(Boolean isEnc, byte[] key, byte[] initVect);

    /**
     * Returns output for whole blocks only; the remainder waits for doFinal.
     */
    byte[] update(byte[] in) throws IllegalBlockSizeException;

    byte[] doFinal(byte[] lastin) throws IllegalBlockSizeException;
}
