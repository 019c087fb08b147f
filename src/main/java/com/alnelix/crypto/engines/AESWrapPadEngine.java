package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC5649WrapEngine;

/**
 * an implementation of the AES Key Wrapper with padding
 * as described in RFC 5649.
 */
public class AESWrapPadEngine
        extends RFC5649WrapEngine {
    /**
     * Each wrapper builds its own AESEngine, so wrappers never share cipher state.
     */
    public AESWrapPadEngine() {
        super(new AESEngine());
    }
}
