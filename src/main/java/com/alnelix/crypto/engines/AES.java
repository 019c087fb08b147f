package com.alnelix.crypto.engines;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public class AES extends GenModel {

    public AES(String mode, String pad_name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        super();

        blciper = new com.alnelix.crypto.engines.core.AESEngine();


        super.setPadding(mode, pad_name);
    }

}
