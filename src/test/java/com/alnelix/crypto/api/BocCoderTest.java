/*
 * Checks the Base64 helper with one standard encode case and one decode case. It also checks that
 * a zero length, or the flag value 2, makes it throw.
 */
package com.alnelix.crypto.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class BocCoderTest {
	private final BocCoder coder = new BocCoder();

	/* RFC 4648 test vector */
	@Test
	public void encodesAndDecodes() throws Exception {
		// The length argument covers all 6 input bytes, which encode to 8 characters with no
		// padding.
		byte[] enc = coder.BOC_Base64("foobar".getBytes(), 6, BocCoder.ENCODE);
		assertEquals("Zm9vYmFy", new String(enc));
		assertEquals("fo", new String(coder.BOC_Base64("Zm8=".getBytes(), 4, BocCoder.DECODE)));
	}

	@Test
	public void zeroLengthAndUnknownFlagThrow() {
		// Each row is {length, flag}: a zero length with a valid flag, then the full length with
		// flag 2.
		int[][] bad = { { 0, BocCoder.ENCODE }, { 3, 2 } };
		for (int[] b : bad) {
			try {
				coder.BOC_Base64("abc".getBytes(), b[0], b[1]);
				fail("no exception for length " + b[0] + " flag " + b[1]);
			} catch (Exception expected) {
			}
		}
	}
}
