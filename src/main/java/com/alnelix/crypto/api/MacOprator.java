/*
 * Holds a JCA Mac that has been initialized with a raw key, and forwards updates, finalization,
 * reset and length queries to it.
 */
package com.alnelix.crypto.api;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MacOprator {
	private Mac hmacObj;

	public MacOprator(String HmacAlg, byte[] key)
			throws NoSuchAlgorithmException, InvalidKeyException {
		hmacObj = Mac.getInstance(HmacAlg);
		// The key is labeled with the Mac's own algorithm name. A null or empty key makes
		// SecretKeySpec throw IllegalArgumentException.
		Key hkey = new SecretKeySpec(key, HmacAlg);
		hmacObj.init(hkey);
	}

	public void update(byte[] data) {
		hmacObj.update(data);
	}

	public byte[] doFinal(byte[] data) {
		if (data == null) {
			return hmacObj.doFinal();
		}
		return hmacObj.doFinal(data);
	}

	public void reset() {
		hmacObj.reset();
	}

	public int getMacLength() {
		return hmacObj.getMacLength();
	}
}
