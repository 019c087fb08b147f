/*
 * Wraps a Bouncy Castle key pair and tags it with an algorithm name when it is built, taken from
 * the public key's parameter class, so export code can pick the matching byte layout.
 */
package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;

public class AsymmetricKeyPair extends AsymmetricCipherKeyPair {
	private String AlgName = null;
	public AsymmetricKeyPair(AsymmetricKeyParameter publicKey, AsymmetricKeyParameter privateKey) {
		super(publicKey, privateKey);
		// Only the public key decides the tag; anything that is neither RSA nor SM2 parameters,
		// null included, is tagged EC.
		if (publicKey instanceof RSAKeyParameters)
		{
			AlgName = "RSA";
		}
		else if (publicKey instanceof SM2KeyParameters)
		{
			AlgName = "SM2";
		}
		else
		{
			AlgName = "EC";
		}
	}
	public String getAlgName() {
		return AlgName;
	}
}
