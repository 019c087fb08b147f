package com.alnelix.crypto.api;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/**
 * Maps integer HMAC codes to JCA algorithm names and builds MacOprator instances from them. It
 * then forwards update, finalize, size and reset calls to the operator it is given.
 */
public class BocHMac implements MacInterface {

	/**
	 * These values serve only as switch keys, which BOC_MacInit converts to the algorithm names
	 * written beside them.
	 */
	public static final int HmacMD5 = 0x1A0128;// "HMacMD5"
	public static final int HmacSHA1 = 0x1A0160;// "HMacSHA1"
	public static final int HmacSHA256 = 0x1A0256;// "HMacSHA256"
	public static final int HmacSHA512 = 0x1A0512;// "HMacSHA512"

	@Override
	public MacOprator BOC_MacInit(int iMacTpye, byte[] key) {
		String HmacAlg = "";
		switch (iMacTpye) {
		case HmacMD5:
			HmacAlg = "HMacMD5";
			break;
		case HmacSHA1:
			HmacAlg = "HMacSHA1";
			break;
		case HmacSHA256:
			HmacAlg = "HMacSHA256";
			break;
		case HmacSHA512:
			HmacAlg = "HMacSHA512";
			break;
		// An unrecognized code, an algorithm the provider lacks, or a rejected key all yield null,
		// so the result must be checked before use.
		default:
			return null;
		}
		try {
			return new MacOprator(HmacAlg, key);
		} catch (NoSuchAlgorithmException | InvalidKeyException e) {
			return null;
		}

	}

	@Override
	public byte[] BOC_Mac(MacOprator operator, byte[] Data) {
		operator.update(Data);
		// Passing null finishes the MAC with no extra input, and the JCA Mac then returns to its
		// initialized state with the same key.
		return operator.doFinal(null);
	}

	@Override
	public void BOC_Update(MacOprator operator, byte[] Data) {
		operator.update(Data);
	}

	@Override
	public int BOC_GetMacSize(MacOprator operator) {
		return operator.getMacLength();
	}

	@Override
	public void BOC_Reset(MacOprator operator) {
		operator.reset();
	}

}
