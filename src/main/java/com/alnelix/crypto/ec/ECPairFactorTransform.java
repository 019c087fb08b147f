package com.alnelix.crypto.ec;

import java.math.BigInteger;

/**
 * Operator interface for
 * transforms on elliptic curve encrypted messages.
 */
public interface ECPairFactorTransform extends ECPairTransform {
    /**
     * 返回转换用到的转换参数
     *
     * @return the a BigInteger representing a value used in the transform.
     */
    public BigInteger getTransformValue();
}
