/*
 * Checks signatures with the same RSA-or-SM2 choice as the signing class, but with the signer set
 * to verify mode by the public key. Callers feed the signed data through update, in one or more
 * calls, and then pass the signature to Verify.
 */
package com.alnelix.crypto.api.Asymmetric;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import com.alnelix.crypto.params.SM2KeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import com.alnelix.crypto.signers.SM2DigestSigner;

/* RSA算法或国密算法的验签 */
public class VerifyOpreator {
    private Signer verifyobj = null;
    
    /* 构造函数：通过指定的密钥，摘要算法，初始化验签名对象 */
    public VerifyOpreator(Digest digest, CipherParameters publickey)
    {
        /* 非对称密钥： 向上转型为接口进行初始化判断 */
        if(publickey instanceof RSAKeyParameters) {
            verifyobj = new RSADigestSigner(digest);
            verifyobj.init(false, publickey);
        }
        else if(publickey instanceof SM2KeyParameters){          
            verifyobj = new SM2DigestSigner(digest, null);           
            verifyobj.init(false, publickey);
        }
        
    }

    /* 实际的验签名 */
    public int Verify(byte[] presult)
    {

        // Checks the given signature against everything fed through update so far; a match gives 0
        // and anything else gives -1, and exceptions are not caught here.
        if (verifyobj.verifySignature(presult))
        {
            /* 签名验证一致 */
            return 0;
        }
        else
        {
            return -1;
        }
    }
    
    public void update(byte[] pdata)
    {
        // The array's length is read, so a null argument throws NullPointerException.
        verifyobj.update(pdata, 0, pdata.length);        
    }
}
