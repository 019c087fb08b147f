/*
 * Tests the symmetric facade with one fixed 16-byte key. First it checks a single SM4 block
 * against a known value. Next it splits an encryption and a decryption between a facade BOC_Update
 * call and the operator's own Boc_DoFinal, and compares each with the single-call result. Last it
 * checks the random IV length and the null returned for a refused id or key.
 */
package com.alnelix.crypto.api.Symmetric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class BocSymmetricCryptTest {
    private final BocSymmetricCrypt sym = new BocSymmetricCrypt();
    private final byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");

    /* one block under a zero IV is the GB/T 32907 value; pieces finished with Boc_DoFinal match the whole */
    @Test
    public void sm4CbcWholeAndInPieces() throws Exception {
        byte[] iv = new byte[16];
        // The key doubles as a one-block plaintext; with no padding and a zero IV, the first CBC
        // block equals the plain block encryption, so the single-block value applies.
        byte[] ct = sym.BOC_Encrypt(sym.BOC_EncryptInit(SymOperator.ID_SM4_CBC, SymOperator.PAD_NOPAD, key, iv), key);
        assertEquals("681edf34d206965e86b3e94f536e4246", Hex.toHexString(ct));

        // 31 bytes, which PKCS7 pads to 32, so whole is two blocks.
        byte[] msg = "a message longer than one block".getBytes();
        iv = sym.BOC_GenRandom(16);
        assertEquals(16, iv.length);
        SymEncryptOperator enc = sym.BOC_EncryptInit(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv);
        byte[] head = sym.BOC_Update(enc, Arrays.copyOfRange(msg, 0, 20));
        // Boc_DoFinal finishes what BOC_Update held back, so head followed by tail must equal the
        // single-call ciphertext.
        byte[] tail = enc.Boc_DoFinal(Arrays.copyOfRange(msg, 20, msg.length));
        byte[] whole = sym.BOC_Encrypt(sym.BOC_EncryptInit(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv), msg);
        assertEquals(Hex.toHexString(whole), Hex.toHexString(head) + Hex.toHexString(tail));

        assertArrayEquals(msg, sym.BOC_Decrypt(sym.BOC_DecryptInit(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv), whole));
        SymDecryptOperator dec = sym.BOC_DecryptInit(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv);
        head = sym.BOC_Update(dec, Arrays.copyOfRange(whole, 0, 20));
        // Decryption is also split at 20, and the padding is removed when Boc_DoFinal runs, so the
        // joined text must equal msg.
        tail = dec.Boc_DoFinal(Arrays.copyOfRange(whole, 20, whole.length));
        assertEquals(new String(msg), new String(head) + new String(tail));
    }

    @Test
    public void refusedIdOrKeyGivesNull() {
        // 0x121212 is not accepted as an algorithm id and 5 bytes is not a usable AES key; the
        // facade turns both failures into null.
        assertNull(sym.BOC_EncryptInit(0x121212, SymOperator.PAD_NOPAD, key, null));
        assertNull(sym.BOC_DecryptInit(SymOperator.ID_AES_ECB, SymOperator.PAD_NOPAD, new byte[5], null));
    }
}
