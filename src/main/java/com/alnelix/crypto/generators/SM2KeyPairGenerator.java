/*
 * Makes SM2 key pairs from the engine it extends: genRandomSeed supplies the private scalar,
 * getEcPoint of that scalar supplies the public point, and both are wrapped in this package's SM2
 * key classes inside a Bouncy Castle key pair.
 */
package com.alnelix.crypto.generators;

import com.alnelix.crypto.engines.core.SM2CoreEngine;
import com.alnelix.crypto.params.SM2PrivateKeyParameters;
import com.alnelix.crypto.params.SM2PublicKeyParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.math.BigInteger;

/**
 * SM2密钥对生成器：私钥d取自[1, n-1]，公钥 Q = dG
 */
public class SM2KeyPairGenerator extends SM2CoreEngine {

    public void init() {
        // 曲线与基点固定为SM2推荐参数，无需设置
    }

    public AsymmetricCipherKeyPair generateKeyPair() {
        BigInteger d = genRandomSeed();
        return new AsymmetricCipherKeyPair(new SM2PublicKeyParameters(getEcPoint(d)),
                new SM2PrivateKeyParameters(d));
    }
}
