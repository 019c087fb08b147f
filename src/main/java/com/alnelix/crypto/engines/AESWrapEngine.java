package com.alnelix.crypto.engines;

/**
 * an implementation of the AES Key Wrapper based on RFC 3394.
 */
public class AESWrapEngine
        extends RFC3394WrapEngine {
    public AESWrapEngine() {
        super(new AESEngine());
    }
}
