/*
 * Builds a digest-then-sign signer and produces signatures from it, choosing RSA or SM2 by the
 * private key's class. The constructor puts the signer in signing mode, and both Signer overloads
 * then work on that one shared signer.
 */
package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import com.alnelix.crypto.signers.SM2DigestSigner;

/* RSA算法或国密算法的签名 */
public class SignOpreator {   
    private Signer sigobj = null;
    
    /* 构造函数：通过指定的密钥，摘要算法，初始化签名对象 */
    public SignOpreator(Digest digest, CipherParameters privatekey)
    {
        /* 非对称密钥：向上转型为接口进行初始化判断 */
        if(privatekey instanceof RSAKeyParameters) {
            // The digest is given to the signer so that the data is hashed before it is signed,
            // and init(true, ...) selects signing rather than verifying.
            sigobj = new RSADigestSigner(digest);
            sigobj.init(true, privatekey);
        }
        else if(privatekey instanceof SM2KeyParameters){            
            sigobj = new SM2DigestSigner(digest, null);            
            sigobj.init(true, privatekey);
        }
    }

    /* 实际签名 */
    /* 创建签名 */
    public byte[] Signer()
    {
        byte[] signature = null;
        try {
            // Signs whatever data has already reached sigobj, and this class feeds data only
            // through the other overload; any error is printed and becomes a null return rather
            // than a thrown exception.
            signature = sigobj.generateSignature();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return signature;
    }
    
    public byte[] Signer(byte[] pdata)
    {
        byte[] signature = null;
        try {
            // A null input returns null before anything is fed to the signer.
            if(pdata == null) return null;
            // The whole array goes in one update and is signed right away; failures are printed
            // and give null.
            sigobj.update(pdata, 0, pdata.length);
            signature = sigobj.generateSignature();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return signature;
    }
}
