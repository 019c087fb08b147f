/*
 * Turns the first command-line argument, or "abc" when there is none, into UTF-8 bytes and passes
 * those same bytes through three library facades in turn, printing each result in hex. The SM4
 * step builds separate encrypt and decrypt operators from one key and IV and prints the recovered
 * text beside the ciphertext. The SM2 step exports both halves of a fresh key pair as byte arrays.
 * It signs with the private half and checks the signature with the public half.
 */
import com.alnelix.crypto.api.BocDigests;
import com.alnelix.crypto.api.Asymmetric.BocAsymmetricCrypt;
import com.alnelix.crypto.api.Asymmetric.AsymmetricKeyPair;
import com.alnelix.crypto.api.Symmetric.SymDecryptOperator;
import com.alnelix.crypto.api.Symmetric.SymEncryptOperator;
import com.alnelix.crypto.api.Symmetric.SymOperator;

import org.bouncycastle.util.encoders.Hex;

/* SM3 digest, SM4 round trip and SM2 sign/verify of the first argument */
public class Example {
    public static void main(String[] args) throws Exception {
        byte[] data = (args.length > 0 ? args[0] : "abc").getBytes("UTF-8");

        BocDigests digests = new BocDigests();
        System.out.println("SM3:     " + Hex.toHexString(digests.BOC_Digest(digests.BOC_DigestInit(BocDigests.HASH_SM3), data)));

        byte[] key = Hex.decode("0123456789abcdeffedcba9876543210");
        // Sixteen bytes, the SM4 block size; the decryptor below gets this same IV, which CBC
        // needs in order to recover the first block.
        byte[] iv = new byte[16];
        byte[] ct = new SymEncryptOperator(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv).Boc_Encrypt(data);
        byte[] pt = new SymDecryptOperator(SymOperator.ID_SM4_CBC, SymOperator.PAD_PKCS7, key, iv).Boc_Decrypt(ct);
        System.out.println("SM4-CBC: " + Hex.toHexString(ct) + " -> " + new String(pt, "UTF-8"));

        BocAsymmetricCrypt crypt = new BocAsymmetricCrypt();
        // 256 is the key size passed for SM2; the tests show that a size of 384 is refused with
        // NoSuchAlgorithmException.
        AsymmetricKeyPair pair = crypt.BOC_GenKeyPair(BocAsymmetricCrypt.KEY_SM2, 256);
        byte[] pub = crypt.BOC_GetPublicKey(pair);
        byte[] sig = crypt.BOC_SignData(crypt.BOC_SignInit(BocAsymmetricCrypt.SIG_SM2_SM3, crypt.BOC_GetPrivateKey(pair)), data);
        // The exported public key is passed twice, once to build the verify operator and once to
        // the call itself; a return of 0 counts as verified.
        int ok = crypt.BOC_VerifySign(crypt.BOC_VerifyInit(BocAsymmetricCrypt.SIG_SM2_SM3, pub), pub, data, sig);
        System.out.println("SM2 signature: " + Hex.toHexString(sig) + (ok == 0 ? " (verified)" : " (NOT verified)"));
    }
}
