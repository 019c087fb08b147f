package com.alnelix.crypto.ec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.ec.ECPair;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Decryption interface
 * for EC encrypted messages.
 */
public interface ECDecryptor {
    /**
     * init class
     *
     * @param param the key parameters to use.
     */
    public void init(
            CipherParameters param);

    /**
     * decrypt an ECPair back to the point it carries
     *
     * @param pair the encrypted pair
     * @return the decrypted ECPoint
     */
    public ECPoint decrypt(ECPair pair);
}
