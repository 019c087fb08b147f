/*
 * Tests SymEncryptOperator and SymDecryptOperator directly. It runs known-answer cases in both
 * directions with no padding, then a round trip for every algorithm with four paddings, encrypting
 * in two pieces. It also checks the exceptions for an unknown algorithm or padding id and for a
 * partial block with no padding. Unlike the facade, the operators throw instead of returning null,
 * so failures are asserted by exception type.
 */
package com.alnelix.crypto.api.Symmetric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.NoSuchAlgorithmException;

import javax.crypto.IllegalBlockSizeException;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SymOperatorTest {

    private static void assertVector(int alg, String key, String iv, String pt, String ct) throws Exception {
        // A null iv is passed through unchanged for the ECB cases.
        byte[] k = Hex.decode(key), v = iv == null ? null : Hex.decode(iv);
        SymEncryptOperator enc = new SymEncryptOperator(alg, SymOperator.PAD_NOPAD, k, v);
        // With no padding, each pt and ct here is a whole number of blocks.
        assertEquals(ct, Hex.toHexString(enc.Boc_Encrypt(Hex.decode(pt))));
        SymDecryptOperator dec = new SymDecryptOperator(alg, SymOperator.PAD_NOPAD, k, v);
        assertEquals(pt, Hex.toHexString(dec.Boc_Decrypt(Hex.decode(ct))));
    }

    /* GB/T 32907, FIPS-197 C.1, SP 800-38A F.2.1, the classic DES example (3DES with K1=K2=K3 is DES) */
    @Test
    public void publishedVectors() throws Exception {
        assertVector(SymOperator.ID_SM4_ECB, "0123456789abcdeffedcba9876543210", null,
                "0123456789abcdeffedcba9876543210", "681edf34d206965e86b3e94f536e4246");
        assertVector(SymOperator.ID_AES_ECB, "000102030405060708090a0b0c0d0e0f", null,
                "00112233445566778899aabbccddeeff", "69c4e0d86a7b0430d8cdb78070b4c55a");
        assertVector(SymOperator.ID_AES_CBC, "2b7e151628aed2a6abf7158809cf4f3c", "000102030405060708090a0b0c0d0e0f",
                "6bc1bee22e409f96e93d7e117393172a", "7649abac8119b246cee98e9b12e9197d");
        assertVector(SymOperator.ID_DES_ECB, "133457799bbcdff1", null, "0123456789abcdef", "85e813540f0ab405");
        assertVector(SymOperator.ID_3DES_ECB, "133457799bbcdff1133457799bbcdff1133457799bbcdff1", null,
                "0123456789abcdef", "85e813540f0ab405");
    }

    /* every algorithm and padding, encrypted in pieces and decrypted whole */
    @Test
    public void roundTripInPieces() throws Exception {
        int[] algs = { SymOperator.ID_DES_ECB, SymOperator.ID_DES_CBC, SymOperator.ID_3DES_ECB, SymOperator.ID_3DES_CBC,
                SymOperator.ID_SM4_ECB, SymOperator.ID_SM4_CBC, SymOperator.ID_AES_ECB, SymOperator.ID_AES_CBC };
        // Key lengths pair with algs by index: 8 for DES, 24 for 3DES, 16 for SM4 and 32 for AES.
        int[] keyLens = { 8, 8, 24, 24, 16, 16, 32, 32 };
        int[] pads = { SymOperator.PAD_PKCS7, SymOperator.PAD_ZEROS, SymOperator.PAD_ANSIX923, SymOperator.PAD_ISO10126 };
        // 20 bytes is not a multiple of 8 or 16, so every padding here must add bytes.
        byte[] msg = "twenty bytes of text".getBytes();
        for (int i = 0; i < algs.length; i++) {
            byte[] key = new byte[keyLens[i]];
            // key[0] = i gives each algorithm a different key, and iv[1] = 7 keeps the IV from
            // being all zero.
            key[0] = (byte) i;
            // The IV size matches the block size: 8 for DES and 3DES, 16 for SM4 and AES.
            byte[] iv = new byte[keyLens[i] == 8 || keyLens[i] == 24 ? 8 : 16];
            iv[1] = 7;
            for (int pad : pads) {
                SymEncryptOperator enc = new SymEncryptOperator(algs[i], pad, key, iv);
                // The split at 7 is shorter than any block here, so the length and equality checks
                // cover whatever Boc_Update holds back until Boc_DoFinal.
                byte[] head = enc.Boc_Update(java.util.Arrays.copyOfRange(msg, 0, 7));
                byte[] tail = enc.Boc_DoFinal(java.util.Arrays.copyOfRange(msg, 7, msg.length));
                byte[] ct = new byte[head.length + tail.length];
                System.arraycopy(head, 0, ct, 0, head.length);
                System.arraycopy(tail, 0, ct, head.length, tail.length);
                // 24 = 20 + 4 for 8-byte blocks and 32 = 20 + 12 for 16-byte blocks: each padding
                // fills up to the next block boundary.
                assertEquals(iv.length == 8 ? 24 : 32, ct.length);
                byte[] pt = new SymDecryptOperator(algs[i], pad, key, iv).Boc_Decrypt(ct);
                assertArrayEquals("alg " + algs[i] + " pad " + pad, msg, pt);
            }
        }
    }

    @Test
    public void unknownIdsAndBadLengthThrow() throws Exception {
        byte[] key = new byte[16];
        // Each row is {algorithm, padding}: an unknown algorithm with valid padding, then SM4 with
        // padding id 2; both must raise NoSuchAlgorithmException.
        int[][] ids = { { 0x121212, SymOperator.PAD_NOPAD }, { SymOperator.ID_SM4_ECB, 2 } };
        for (int[] id : ids) {
            try {
                new SymEncryptOperator(id[0], id[1], key, null);
                fail("accepted " + Integer.toHexString(id[0]) + "/" + id[1]);
            } catch (NoSuchAlgorithmException expected) {
            }
        }
        try {
            // 15 bytes is one short of an SM4 block, and with no padding it cannot be processed,
            // so IllegalBlockSizeException is required.
            new SymDecryptOperator(SymOperator.ID_SM4_ECB, SymOperator.PAD_NOPAD, key, null).Boc_Decrypt(new byte[15]);
            fail("decrypted a partial block without padding");
        } catch (IllegalBlockSizeException expected) {
        }
    }
}
