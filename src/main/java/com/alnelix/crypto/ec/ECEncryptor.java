package com.alnelix.crypto.ec;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.ec.ECPair;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Encryption interface
 * for EC messages.
 */
public interface ECEncryptor {
    /**
     * 初始化加密参数
     *
     * @param param the key parameters to use.
     */
    public void init(
            CipherParameters param);

    /**
     * 加密信息，生成数对
     *
     * @param pE the point to encrypt.
     * @return the encrypted point.
     */
    public ECPair encrypt(ECPoint pE);
}
