/*
 * Wraps the private scalar d, flagged as private and tied to the shared SM2 domain parameters by
 * the base class.
 */
package com.alnelix.crypto.params;

import java.math.BigInteger;

/**
 * SM2私钥：1 <= d <= n-1
 */
public class SM2PrivateKeyParameters extends SM2KeyParameters {
    private final BigInteger d;

    public SM2PrivateKeyParameters(BigInteger d) {
        super(true);
        this.d = d;
    }

    public BigInteger getD() {
        return d;
    }
}
