/*
 * Tests the asymmetric facade using one 1024-bit RSA pair and one SM2 pair, generated once for the
 * whole class and kept only as exported byte buffers. The checks cover the byte layout of exported
 * keys and sign/verify and encrypt/decrypt for every listed id. They also confirm that the JDK's
 * RSA and Bouncy Castle's SM2 interoperate with the output, and that the SM2 engine reads only the
 * range it is given. Finally they show that altered ciphertext gives null and that unknown ids are
 * refused. Every operation starts from the exported bytes, so a wrong offset fails here.
 */
package com.alnelix.crypto.api.Asymmetric;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alnelix.crypto.engines.core.SM2CoreEngine;
import com.alnelix.crypto.util.KeyUtils;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.junit.BeforeClass;
import org.junit.Test;

public class BocAsymmetricCryptTest {
	private static final BocAsymmetricCrypt crypt = new BocAsymmetricCrypt();
	private static byte[] rsaPub, rsaPriv, sm2Pub, sm2Priv;
	private final byte[] msg = "message to sign or encrypt".getBytes();

	@BeforeClass
	public static void genKeys() throws Exception {
		AsymmetricKeyPair rsa = crypt.BOC_GenKeyPair(BocAsymmetricCrypt.KEY_RSA, 1024);
		rsaPub = crypt.BOC_GetPublicKey(rsa);
		rsaPriv = crypt.BOC_GetPrivateKey(rsa);
		AsymmetricKeyPair sm2 = crypt.BOC_GenKeyPair(BocAsymmetricCrypt.KEY_SM2, 256);
		sm2Pub = crypt.BOC_GetPublicKey(sm2);
		sm2Priv = crypt.BOC_GetPrivateKey(sm2);
	}

	/**
	 * Reads len bytes at off as an unsigned big-endian number, the same slicing KeyUtils uses, so
	 * the assertions check the layout directly.
	 */
	private static BigInteger field(byte[] key, int off, int len) {
		return new BigInteger(1, Arrays.copyOfRange(key, off, off + len));
	}

	@Test
	public void exportedKeysFollowTheDocumentedLayout() throws Exception {
		// A separate 2048-bit key shows that the leading 4-byte field records the requested size
		// rather than a constant.
		byte[] pub2048 = crypt.BOC_GetPublicKey(crypt.BOC_GenKeyPair(BocAsymmetricCrypt.KEY_RSA, 2048));
		assertEquals(2048, field(pub2048, 0, 4).intValue());
		// 264 = 4 + 256 + 4 and 1160 = 264 + 256 + 5 × 128, so N keeps a 256-byte slot even for a
		// 1024-bit key.
		assertEquals(264, rsaPub.length);
		assertEquals(1160, rsaPriv.length);
		assertEquals(1024, field(rsaPub, 0, 4).intValue());
		BigInteger n = field(rsaPub, 4, 256), p = field(rsaPriv, 520, 128), q = field(rsaPriv, 648, 128);
		assertEquals(n, field(rsaPriv, 4, 256));
		// N must equal P × Q and the last field must equal the inverse of Q mod P, which pins the
		// CRT fields at 520, 648 and 1032.
		assertEquals(n, p.multiply(q));
		assertEquals(field(rsaPriv, 1032, 128), q.modInverse(p));

		// 132 ends where Y ends (100 + 32) and 196 ends where D ends (164 + 32).
		assertEquals(132, sm2Pub.length);
		assertEquals(196, sm2Priv.length);
		assertEquals(256, field(sm2Pub, 0, 4).intValue());
		// Recomputes d·G from the exported scalar; normalize is needed because affine coordinates
		// can only be read from a normalized point.
		ECPoint q2 = SM2CoreEngine.Params.getG().multiply(field(sm2Priv, 164, 32)).normalize();
		assertEquals(q2.getAffineXCoord().toBigInteger(), field(sm2Pub, 36, 32));
		assertEquals(q2.getAffineYCoord().toBigInteger(), field(sm2Pub, 100, 32));
	}

	@Test
	public void signAndVerifyEveryAlgorithm() throws Exception {
		int[] ids = { BocAsymmetricCrypt.SIG_RSA_MD5, BocAsymmetricCrypt.SIG_RSA_SHA1, BocAsymmetricCrypt.SIG_RSA_SHA256,
				BocAsymmetricCrypt.SIG_RSA_SHA512, BocAsymmetricCrypt.SIG_SM2_SM3 };
		for (int id : ids) {
			// Only the SM2 id uses the SM2 buffers; each RSA id uses the RSA buffers.
			boolean sm2 = id == BocAsymmetricCrypt.SIG_SM2_SM3;
			byte[] sig = crypt.BOC_SignData(crypt.BOC_SignInit(id, sm2 ? sm2Priv : rsaPriv), msg);
			byte[] pub = sm2 ? sm2Pub : rsaPub;
			assertEquals(0, crypt.BOC_VerifySign(crypt.BOC_VerifyInit(id, pub), pub, msg, sig));
			byte[] changed = msg.clone();
			// Flips the low bit of the first byte; verification returns 0 for a match and -1 for a
			// mismatch.
			changed[0] ^= 1;
			assertEquals(-1, crypt.BOC_VerifySign(crypt.BOC_VerifyInit(id, pub), pub, changed, sig));
		}
	}

	/* the JDK's own RSA accepts the signature made from the exported key */
	@Test
	public void rsaSignatureVerifiesWithTheJdk() throws Exception {
		byte[] sig = crypt.BOC_SignData(crypt.BOC_SignInit(BocAsymmetricCrypt.SIG_RSA_SHA256, rsaPriv), msg);
		Signature jdk = Signature.getInstance("SHA256withRSA");
		jdk.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new RSAPublicKeySpec(field(rsaPub, 4, 256), field(rsaPub, 260, 4))));
		jdk.update(msg);
		assertTrue(jdk.verify(sig));
	}

	@Test
	public void encryptAndDecryptEveryAlgorithm() throws Exception {
		int[] ids = { BocAsymmetricCrypt.ID_RSA_PKCS1, BocAsymmetricCrypt.ID_RSA_NoPad, BocAsymmetricCrypt.ID_RSA_OAEP,
				BocAsymmetricCrypt.ID_SM2_NoPad };
		for (int id : ids) {
			boolean sm2 = id == BocAsymmetricCrypt.ID_SM2_NoPad;
			byte[] ct = crypt.BOC_EncryptData(crypt.BOC_EncryptInit(id, sm2 ? sm2Pub : rsaPub), msg);
			// Every RSA id, including no padding, gives 128 bytes for a 1024-bit key. SM2 adds 96
			// bytes: 64 for C1 without its prefix and 32 for C3. For this 26-byte message that is
			// 122 bytes.
			assertEquals(sm2 ? 96 + msg.length : 128, ct.length);
			DecryptOperator dec = crypt.BOC_DecryptInit(id, sm2 ? sm2Priv : rsaPriv);
			assertArrayEquals(msg, crypt.BOC_DecryptData(dec, ct));
		}
	}

	/* Bouncy Castle's own SM2 (C1||C3||C2, C1 with its 0x04 prefix) decrypts the ciphertext */
	@Test
	public void sm2CiphertextDecryptsWithBouncyCastle() throws Exception {
		byte[] ct = crypt.BOC_EncryptData(crypt.BOC_EncryptInit(BocAsymmetricCrypt.ID_SM2_NoPad, sm2Pub), msg);
		// One extra byte at the front carries the 0x04 prefix that the exported ciphertext leaves
		// out.
		byte[] c = new byte[ct.length + 1];
		c[0] = 4;
		System.arraycopy(ct, 0, c, 1, ct.length);
		SM2Engine bc = new SM2Engine(SM2Engine.Mode.C1C3C2);
		// The private scalar is read straight from offset 164 of the exported buffer.
		bc.init(false, new ECPrivateKeyParameters(field(sm2Priv, 164, 32), SM2CoreEngine.Params));
		assertArrayEquals(msg, bc.processBlock(c, 0, c.length));
	}

	/* the SM2 engine takes only in[inOff, inOff + inLen) */
	@Test
	public void sm2EngineProcessesOnlyTheGivenRange() throws Exception {
		byte[] in = new byte[msg.length + 5];
		// The message sits at offset 3, with 3 zero bytes before it and 2 after; reading past the
		// given range would change the ciphertext, and the decrypted result would then differ from
		// msg.
		System.arraycopy(msg, 0, in, 3, msg.length);
		com.alnelix.crypto.engines.core.SM2Engine engine = new com.alnelix.crypto.engines.core.SM2Engine();
		engine.init(true, KeyUtils.getSM2PublicKey(sm2Pub));
		byte[] ct = engine.processBlock(in, 3, msg.length);
		byte[] ctIn = new byte[ct.length + 4];
		// The ciphertext is also placed off-centre: 2 zero bytes on each side.
		System.arraycopy(ct, 0, ctIn, 2, ct.length);
		// The same engine instance is re-initialised for decryption, switching to the private key.
		engine.init(false, KeyUtils.getSM2PrivateKey(sm2Priv));
		assertArrayEquals(msg, engine.processBlock(ctIn, 2, ct.length));
	}

	@Test
	public void changedSm2CiphertextIsRejected() throws Exception {
		byte[] ct = crypt.BOC_EncryptData(crypt.BOC_EncryptInit(BocAsymmetricCrypt.ID_SM2_NoPad, sm2Pub), msg);
		// Flipping the last byte alters the C2 part, and decryption must then return null rather
		// than throw.
		ct[ct.length - 1] ^= 1;
		DecryptOperator dec = crypt.BOC_DecryptInit(BocAsymmetricCrypt.ID_SM2_NoPad, sm2Priv);
		assertNull(crypt.BOC_DecryptData(dec, ct));
		/* C1 = (0, 0) is not on the curve */
		byte[] twoAsKey = new byte[196];
		// Setting the last byte to 2 puts d = 2 into the slot from 164 to 195. The 100-byte
		// all-zero ciphertext then begins with the point C1 = (0, 0).
		twoAsKey[195] = 2;
		assertNull(crypt.BOC_DecryptData(crypt.BOC_DecryptInit(BocAsymmetricCrypt.ID_SM2_NoPad, twoAsKey), new byte[100]));
	}

	@Test
	public void unknownIdsAreRefused() throws Exception {
		// Verify init signals an unknown id by returning null, while the calls below signal it
		// with NoSuchAlgorithmException.
		assertNull(crypt.BOC_VerifyInit(0x0A000999, rsaPub));
		try {
			crypt.BOC_GenKeyPair(0x20000000, 1024);
			fail("unknown key type");
		} catch (NoSuchAlgorithmException expected) {
		}
		try {
			// A known key type with an unsupported size is refused in the same way as an unknown
			// type.
			crypt.BOC_GenKeyPair(BocAsymmetricCrypt.KEY_SM2, 384);
			fail("SM2 with 384 bits");
		} catch (NoSuchAlgorithmException expected) {
		}
		try {
			crypt.BOC_SignInit(0x0A000999, rsaPriv);
			fail("unknown signature id");
		} catch (NoSuchAlgorithmException expected) {
		}
		try {
			crypt.BOC_EncryptInit(0x10401009, rsaPub);
			fail("unknown encryption id");
		} catch (NoSuchAlgorithmException expected) {
		}
		try {
			crypt.BOC_DecryptInit(0x10401009, rsaPriv);
			fail("unknown decryption id");
		} catch (NoSuchAlgorithmException expected) {
		}
	}
}
