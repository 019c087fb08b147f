package com.alnelix.crypto.api;

import java.security.NoSuchAlgorithmException;

/**
 * Forwards each call to the DigestOprator passed in: BOC_DigestInit builds the operator,
 * BOC_Update feeds it data, BOC_Digest finalizes it and BOC_Reset restarts it.
 */
public class BocDigests implements DigestInterface {
	public static final int HASH_MD5 = 0;
	public static final int HASH_SHA1 = 1;
	public static final int HASH_SHA256 = 2;
	public static final int HASH_SHA512 = 3;
	public static final int HASH_SM3 = 6;

	@Override
	public DigestOprator BOC_DigestInit(int iDigestType) {
		try {
			return new DigestOprator(iDigestType);
		} catch (NoSuchAlgorithmException e) {
			// An unknown code such as 4 or 5 makes the constructor throw, and that is reported
			// here as null.
			return null;
		}
	}

	@Override
	public byte[] BOC_Digest(DigestOprator operator, byte[] Data) {
		// A null Data finalizes only what earlier BOC_Update calls fed in, which lets the same
		// method serve one-shot and streamed hashing.
		if (Data != null)
			operator.update(Data);
		return operator.getDigest();
	}

	@Override
	public void BOC_Update(DigestOprator operator, byte[] Data) {
		operator.update(Data);
	}

	@Override
	public int BOC_GetDigestSize(DigestOprator operator) {
		return operator.getDigestSize();
	}

	@Override
	public void BOC_Reset(DigestOprator operator) {
		operator.reset();
	}

}
