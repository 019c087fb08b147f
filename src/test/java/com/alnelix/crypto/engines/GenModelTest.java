/*
 * Tests the GenModel cipher wrappers. AES in CFB is compared with a fixed result, and AES in OFB
 * is checked for a round trip and for dependence on the IV. The constructors must throw when given
 * a mode or padding name they do not accept. The run helper shows the call order each wrapper
 * needs: init with direction, key and IV, then update, then doFinal.
 */
package com.alnelix.crypto.engines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class GenModelTest {
    private final byte[] key = Hex.decode("000102030405060708090a0b0c0d0e0f");
    private final byte[] iv = Hex.decode("0f0e0d0c0b0a09080706050403020100");
    private final byte[] msg = "0123456789abcdef".getBytes();

    private static byte[] run(GenModel c, boolean enc, byte[] key, byte[] iv, byte[] in) throws Exception {
        c.init(enc, key, iv);
        byte[] head = c.update(in);
        // Passing null to doFinal adds no further input, so out covers exactly in.
        byte[] tail = c.doFinal(null);
        // Copies head and leaves room for tail, joining them into one array.
        byte[] out = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, out, head.length, tail.length);
        return out;
    }

    /* CFB: AES-128-CFB8 as given by openssl enc -aes-128-cfb8; OFB: round trip, and the IV counts */
    @Test
    public void cfbAndOfbUseTheIv() throws Exception {
        // The 16-byte message gives exactly 16 bytes of output, since no padding is added.
        assertEquals("10d81f70d3ee2bb00abd8a0e0195af94",
                Hex.toHexString(run(new AES("CFB", "NoPadding"), true, key, iv, msg)));
        byte[] ct = run(new AES("OFB", "NoPadding"), true, key, iv, msg);
        // Same key and message, but an all-zero IV must give a different ciphertext.
        assertFalse(Arrays.equals(ct, run(new AES("OFB", "NoPadding"), true, key, new byte[16], msg)));
        // A fresh instance does the decryption, so the round trip does not rely on state left over
        // from encryption.
        assertArrayEquals(msg, run(new AES("OFB", "NoPadding"), false, key, iv, ct));
    }

    @Test
    public void unknownModeOrPaddingThrows() throws Exception {
        try {
            // The mode comes first and the padding second; an unknown mode raises
            // NoSuchAlgorithmException and an unknown padding raises NoSuchPaddingException.
            new SM4("CTR", "NoPadding");
            fail("accepted mode CTR");
        } catch (NoSuchAlgorithmException expected) {
        }
        try {
            new DES("CBC", "PKCS1Padding");
            fail("accepted PKCS1Padding");
        } catch (NoSuchPaddingException expected) {
        }
    }
}
