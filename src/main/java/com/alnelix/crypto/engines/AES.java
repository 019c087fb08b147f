/*
 * Builds a block-cipher model on the AES engine, with mode and padding chosen by name through the
 * parent's setPadding.
 */
package com.alnelix.crypto.engines;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class AES extends GenModel {

    public AES(String mode, String pad_name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        super();

        blciper = new org.bouncycastle.crypto.engines.AESEngine();


        super.setPadding(mode, pad_name);
    }

}
