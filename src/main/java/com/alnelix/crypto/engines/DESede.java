/*
 * Builds a block-cipher model on the triple-DES engine, assigning it before setPadding so the mode
 * wrapper has a cipher to wrap.
 */
package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.DESedeEngine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class DESede extends GenModel {
    public DESede(String mode, String pad_name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        super();

        blciper = new DESedeEngine();

        super.setPadding(mode, pad_name);
    }
}
