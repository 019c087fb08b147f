/*
 * Exposes Bouncy Castle's SM2Signer through the Signer interface and accepts this package's SM2
 * key objects. On init it converts them into Bouncy Castle EC key parameters that keep the same
 * domain parameters, and it attaches the stored user ID when there is one. The digest given to the
 * constructor goes to SM2Signer. Calls must run in order: init, then update, then
 * generateSignature or verifySignature. The remaining methods forward unchanged.
 */
package com.alnelix.crypto.signers;

import com.alnelix.crypto.params.SM2KeyParameters;
import com.alnelix.crypto.params.SM2PrivateKeyParameters;
import com.alnelix.crypto.params.SM2PublicKeyParameters;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;

/**
 * SM2签名/验签，userID 为 null 时使用SM2默认ID
 */
public class SM2DigestSigner implements Signer {
    private final SM2Signer signer;
    private final byte[] userID;

    public SM2DigestSigner(Digest digest, byte[] userID) {
        this.signer = new SM2Signer(digest);
        this.userID = userID;
    }

    @Override
    public void init(boolean forSigning, CipherParameters param) {
        // Any parameter that is not an SM2KeyParameters makes this cast throw ClassCastException.
        SM2KeyParameters key = (SM2KeyParameters) param;
        CipherParameters ecKey;
        if (key instanceof SM2PrivateKeyParameters) {
            // Both branches reuse the key's own domain parameters, which the SM2 base class fixes
            // to the SM2 curve.
            ecKey = new ECPrivateKeyParameters(((SM2PrivateKeyParameters) key).getD(), key.getParameters());
        } else {
            ecKey = new ECPublicKeyParameters(((SM2PublicKeyParameters) key).getQ(), key.getParameters());
        }
        // forSigning passes through unchanged; with a null userID the bare key goes in and
        // SM2Signer falls back on its default ID, otherwise the ID is wrapped together with the
        // key.
        signer.init(forSigning, userID == null ? ecKey : new ParametersWithID(ecKey, userID));
    }

    @Override
    public void update(byte b) {
        signer.update(b);
    }

    @Override
    public void update(byte[] in, int off, int len) {
        signer.update(in, off, len);
    }

    @Override
    public byte[] generateSignature() throws CryptoException {
        return signer.generateSignature();
    }

    @Override
    public boolean verifySignature(byte[] signature) {
        return signer.verifySignature(signature);
    }

    @Override
    public void reset() {
        signer.reset();
    }
}
