package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.CamelliaEngine;
import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

/**
 * an implementation of the Camellia Key Wrapper based on RFC 3394.
 */
public class CamelliaWrapEngine
        extends RFC3394WrapEngine {
    /**
     * Each wrapper builds its own CamelliaEngine, so wrappers never share cipher state.
     */
    public CamelliaWrapEngine() {
        super(new CamelliaEngine());
    }
}
