/*
 * Tests the key-wrap engines through Bouncy Castle's Wrapper interface. AES wrap with and without
 * padding is checked against known results in both directions. Camellia and SEED wrap are checked
 * for round trip, output length and rejection of a changed wrapped key. The helpers re-initialise
 * the wrapper before each wrap or unwrap, so one instance is reused in both directions.
 */
package com.alnelix.crypto.engines;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class WrapEngineTest {

    private static byte[] wrap(Wrapper w, byte[] kek, byte[] key) {
        // init(true) selects wrapping; the whole key array is then wrapped.
        w.init(true, new KeyParameter(kek));
        return w.wrap(key, 0, key.length);
    }

    private static byte[] unwrap(Wrapper w, byte[] kek, byte[] wrapped) throws InvalidCipherTextException {
        w.init(false, new KeyParameter(kek));
        return w.unwrap(wrapped, 0, wrapped.length);
    }

    /**
     * Both directions are checked, so a case passes only if wrapping and unwrapping each match.
     */
    private static void assertVector(Wrapper w, String kek, String key, String wrapped) throws Exception {
        assertEquals(wrapped, Hex.toHexString(wrap(w, Hex.decode(kek), Hex.decode(key))));
        assertEquals(key, Hex.toHexString(unwrap(w, Hex.decode(kek), Hex.decode(wrapped))));
    }

    /* RFC 3394 4.1 and RFC 5649 section 6 */
    @Test
    public void aesWrapMatchesRfcVectors() throws Exception {
        // A 16-byte key wraps to 24 bytes: the key plus one 8-byte integrity block.
        assertVector(new AESWrapEngine(), "000102030405060708090a0b0c0d0e0f", "00112233445566778899aabbccddeeff",
                "1fa68b0a8112b447aef34bd8fb5a7b829d3e862371d2cfe5");
        // The padded engine takes key lengths that are not a multiple of 8: the 20 bytes here pad
        // to 24 and wrap to 32, and the 7 bytes below pad to 8 and wrap to 16.
        assertVector(new AESWrapPadEngine(), "5840df6e29b02af1ab493b705bf16ea1ae8338f4dcc176a8",
                "c37b7e6492584340bed12207808941155068f738",
                "138bdeaa9b8fa7fc61f97742e72248ee5ae6ae5360d1ae6a5f54f373fa543b6a");
        assertVector(new AESWrapPadEngine(), "5840df6e29b02af1ab493b705bf16ea1ae8338f4dcc176a8",
                "466f7250617369", "afbeb0f07dfbf5419200f2ccb50bb24f");
    }

    /* Camellia and SEED round trip; a changed byte fails the integrity check */
    @Test
    public void camelliaAndSeedRoundTripAndRejectTampering() throws Exception {
        byte[] kek = Hex.decode("000102030405060708090a0b0c0d0e0f");
        byte[] key = Hex.decode("00112233445566778899aabbccddeeff");
        for (Wrapper w : new Wrapper[] { new CamelliaWrapEngine(), new SEEDWrapEngine() }) {
            byte[] wrapped = wrap(w, kek, key);
            // 16 key bytes plus one 8-byte integrity block gives 24, as with AES wrap.
            assertEquals(24, wrapped.length);
            assertArrayEquals(key, unwrap(w, kek, wrapped));
            // Byte 5 lies inside the first 8-byte block; after the change, unwrap must throw
            // InvalidCipherTextException rather than return a wrong key.
            wrapped[5] ^= 1;
            try {
                unwrap(w, kek, wrapped);
                fail(w.getAlgorithmName() + " unwrapped a changed key");
            } catch (InvalidCipherTextException expected) {
            }
        }
    }
}
