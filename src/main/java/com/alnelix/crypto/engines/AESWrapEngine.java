package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

/**
 * an implementation of the AES Key Wrapper based on RFC 3394.
 */
public class AESWrapEngine
        extends RFC3394WrapEngine {
    /**
     * Each wrapper builds its own AESEngine, so wrappers never share cipher state.
     */
    public AESWrapEngine() {
        super(new AESEngine());
    }
}
