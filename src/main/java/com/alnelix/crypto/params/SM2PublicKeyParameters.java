/*
 * Wraps the public point Q, flagged as not private and tied to the shared SM2 domain parameters by
 * the base class.
 */
package com.alnelix.crypto.params;

import org.bouncycastle.math.ec.ECPoint;

/**
 * SM2公钥：曲线上的点 Q = dG
 */
public class SM2PublicKeyParameters extends SM2KeyParameters {
    private final ECPoint Q;

    public SM2PublicKeyParameters(ECPoint Q) {
        super(false);
        this.Q = Q;
    }

    public ECPoint getQ() {
        return Q;
    }
}
