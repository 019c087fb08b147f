/*
 * Builds a block-cipher model on the SM4 engine; an unknown mode or padding name makes the
 * constructor throw.
 */
package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.engines.SM4Engine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class SM4 extends GenModel {

    public SM4(String mode, String pad_name) throws NoSuchPaddingException, NoSuchAlgorithmException {
        super();

        blciper = new SM4Engine();

        super.setPadding(mode, pad_name);
    }
}
