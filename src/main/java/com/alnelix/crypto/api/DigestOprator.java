/*
 * Wraps one Bouncy Castle digest engine chosen by an integer code and exposes update, finalize,
 * reset and size queries on it. SHA-512 is held in the LongDigest field and every other algorithm
 * in the GeneralDigest field, so exactly one of them is non-null after construction, and each
 * method branches on which one it is. Finalizing writes into a buffer sized once at construction
 * and returns that same array.
 */
package com.alnelix.crypto.api;

import org.bouncycastle.crypto.digests.GeneralDigest;
import org.bouncycastle.crypto.digests.LongDigest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.digests.SM3Digest;

import java.security.NoSuchAlgorithmException;

public class DigestOprator {
	public static final int HASH_MD5 = 0;
	/**
	 * HASH_SHA and HASH_SHA1 share code 1, and HASH_SHA2 and HASH_SHA256 share code 2, so the
	 * constructor's switch lists each code only once.
	 */
	public static final int HASH_SHA = 1;
	public static final int HASH_SHA1 = 1;
	public static final int HASH_SHA2 = 2;
	public static final int HASH_SHA256 = 2;
	public static final int HASH_SHA512 = 3;
	public static final int HASH_SM3 = 6;

	private GeneralDigest hashobj = null;
	private LongDigest hashlong = null;

	private int res_len = 0;
	private byte[] hash_res = null;

	public DigestOprator(int type) throws NoSuchAlgorithmException {
		switch (type) {
		case DigestOprator.HASH_MD5:
			hashobj = new MD5Digest();
			break;
		case DigestOprator.HASH_SHA1:
			hashobj = new SHA1Digest();
			break;
		case DigestOprator.HASH_SHA256:
			hashobj = new SHA256Digest();
			break;
		case DigestOprator.HASH_SHA512:
			hashlong = new SHA512Digest();
			break;
		case DigestOprator.HASH_SM3:
			hashobj = new SM3Digest();
			break;
		default:
			throw new NoSuchAlgorithmException();
		}
		if (hashobj != null) {
			this.res_len = hashobj.getDigestSize();
		} else {
			this.res_len = hashlong.getDigestSize();
		}

		this.hash_res = new byte[this.res_len];
	}

	public void update(byte[] input) throws IllegalArgumentException {
		if (input == null) {
			throw new IllegalArgumentException("No input buffer given");
		}
		if (hashobj != null) {
			hashobj.update(input, 0, input.length);
		} else {
			hashlong.update(input, 0, input.length);
		}
	}

	public byte[] getDigest() {
		if (hashobj != null) {
			// Bouncy Castle's doFinal also resets the engine, so the operator then starts a new
			// hash. The array returned here is overwritten by the next getDigest call.
			hashobj.doFinal(this.hash_res, 0);
			return this.hash_res;
		} else {
			hashlong.doFinal(this.hash_res, 0);
			return this.hash_res;
		}
	}

	public void reset() {
		if (hashobj != null)
			hashobj.reset();
		else
			hashlong.reset();
	}

	public int getDigestSize() {
		if (hashobj != null)
			return hashobj.getDigestSize();
		else
			return hashlong.getDigestSize();

	}

}
