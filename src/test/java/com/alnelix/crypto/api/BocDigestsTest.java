/*
 * Checks the digest facade. Each supported type must hash "abc" to its known value, an operator
 * fed in pieces after a reset must give the same SM3 result, the reported sizes must match the
 * type, and an unrecognised type must give null from init.
 */
package com.alnelix.crypto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class BocDigestsTest {
	private final BocDigests digests = new BocDigests();

	/**
	 * Builds a fresh operator for each call, so each hash covers only data.
	 */
	private String digest(int type, byte[] data) {
		return Hex.toHexString(digests.BOC_Digest(digests.BOC_DigestInit(type), data));
	}

	@Test
	public void digestsOfAbcMatchPublishedValues() {
		byte[] abc = "abc".getBytes();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", digest(BocDigests.HASH_MD5, abc));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest(BocDigests.HASH_SHA1, abc));
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				digest(BocDigests.HASH_SHA256, abc));
		assertEquals("ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
				+ "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f",
				digest(BocDigests.HASH_SHA512, abc));
		assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
				digest(BocDigests.HASH_SM3, abc));
	}

	@Test
	public void piecesSizeAndReset() {
		DigestOprator op = digests.BOC_DigestInit(BocDigests.HASH_SM3);
		assertEquals(32, digests.BOC_GetDigestSize(op));
		digests.BOC_Update(op, "discarded".getBytes());
		// The data fed before BOC_Reset must not affect the result, so the final hash equals the
		// SM3 hash of "abc".
		digests.BOC_Reset(op);
		digests.BOC_Update(op, "a".getBytes());
		digests.BOC_Update(op, "bc".getBytes());
		assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
				Hex.toHexString(digests.BOC_Digest(op, null)));
		// 64 for SHA-512 against 32 for SM3 shows that the size follows the chosen type.
		assertEquals(64, digests.BOC_GetDigestSize(digests.BOC_DigestInit(BocDigests.HASH_SHA512)));
	}

	@Test
	public void unknownTypeGivesNull() {
		// 4 is not a recognised type here, and init returns null instead of throwing.
		assertNull(digests.BOC_DigestInit(4));
	}
}
