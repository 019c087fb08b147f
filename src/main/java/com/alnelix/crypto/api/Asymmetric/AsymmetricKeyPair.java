package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;

public class AsymmetricKeyPair extends AsymmetricCipherKeyPair {
	private String AlgName = null;
	public AsymmetricKeyPair(AsymmetricKeyParameter asymmetrickeyparameter, AsymmetricKeyParameter asymmetrickeyparameter1) {
		super(asymmetrickeyparameter, asymmetrickeyparameter1);
		if (asymmetrickeyparameter instanceof RSAKeyParameters)
		{
			AlgName = "RSA";
		}
		else if (asymmetrickeyparameter instanceof SM2KeyParameters)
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
