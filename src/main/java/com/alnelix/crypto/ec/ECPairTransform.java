package com.alnelix.crypto.ec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.ec.ECPair;

/**
 * A transform on a ECPair.
 */
public interface ECPairTransform {
    /**
     * 初始化转换
     *
     * @param cipherParameters the parameter object required.
     */
    public void init(
            CipherParameters cipherParameters);

    /**
     * transform the passed in cipher text using the parameters passed to init.
     *
     * @param cipherText the cipher text to be output.
     * @return the transformed input cipherText.
     */
    public ECPair transform(
            ECPair cipherText);
}
