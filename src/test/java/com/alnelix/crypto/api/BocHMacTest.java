/*
 * Checks the HMAC facade against known results for four hash types with one key and one message.
 * It also shows that splitting the input between BOC_Update and the final BOC_Mac call gives the
 * same MAC as a single call, and that an unrecognised type gives null.
 */
package com.alnelix.crypto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

/* key "Jefe": RFC 2202 and RFC 4231 test case 2 */
public class BocHMacTest {
	private final BocHMac hmac = new BocHMac();
	private final byte[] key = "Jefe".getBytes();
	private final byte[] data = "what do ya want for nothing?".getBytes();

	/**
	 * Builds a fresh operator per call, so each MAC covers only data under key.
	 */
	private String mac(int type) {
		return Hex.toHexString(hmac.BOC_Mac(hmac.BOC_MacInit(type, key), data));
	}

	@Test
	public void macsMatchPublishedValues() {
		assertEquals("750c783e6ab0b503eaa86e310a5db738", mac(BocHMac.HmacMD5));
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", mac(BocHMac.HmacSHA1));
		assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843", mac(BocHMac.HmacSHA256));
		assertEquals("164b7a7bfcf819e2e395fbe73b56e0a387bd64222e831fd610270cd7ea250554"
				+ "9758bf75c05a994a6d034f65f8f0e6fdcaeab1a34d4a6b4b636e070a38bce737", mac(BocHMac.HmacSHA512));
	}

	@Test
	public void macInPieces() {
		MacOprator op = hmac.BOC_MacInit(BocHMac.HmacSHA256, key);
		// 32 is the SHA-256 output size, which HMAC-SHA256 keeps.
		assertEquals(32, hmac.BOC_GetMacSize(op));
		hmac.BOC_Update(op, "what do ya ".getBytes());
		assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
				Hex.toHexString(hmac.BOC_Mac(op, "want for nothing?".getBytes())));
	}

	@Test
	public void unknownTypeGivesNull() {
		assertNull(hmac.BOC_MacInit(0x1A0224, key));
	}
}
