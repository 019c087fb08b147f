/*
 * Builds a block-cipher model on the DES engine; the engine is set first because setPadding wraps
 * it in the chosen mode.
 */
package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.DESEngine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class DES extends GenModel {
    public DES(String mode, String pad_name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        super();

        blciper = new DESEngine();

        super.setPadding(mode, pad_name);
    }
}
