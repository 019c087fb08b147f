package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.RFC3394WrapEngine;
import org.bouncycastle.crypto.engines.SEEDEngine;

/**
 * an implementation of the SEED Key Wrapper based on RFC 3394.
 */
public class SEEDWrapEngine
        extends RFC3394WrapEngine {
    /**
     * Each wrapper builds its own SEEDEngine, so wrappers never share cipher state.
     */
    public SEEDWrapEngine() {
        super(new SEEDEngine());
    }
}
