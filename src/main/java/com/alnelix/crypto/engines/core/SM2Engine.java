/*
 * Encrypts and decrypts byte messages with SM2 public-key encryption behind Bouncy Castle's
 * asymmetric block cipher interface. init stores the key, and processBlock dispatches on its type:
 * a public key runs encrypt and a private key runs decrypt. Both derive a shared point, stretch
 * its coordinates into a key stream with kdf, XOR it with the message, and hash x2, message and y2
 * with the one SM3 object to get the integrity value.
 */
package com.alnelix.crypto.engines.core;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DerivationParameters;
import org.bouncycastle.crypto.DigestDerivationFunction;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.params.ISO18033KDFParameters;
import com.alnelix.crypto.params.SM2KeyParameters;
import com.alnelix.crypto.params.SM2PrivateKeyParameters;
import com.alnelix.crypto.params.SM2PublicKeyParameters;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.util.Arrays;

public class SM2Engine extends SM2CoreEngine implements AsymmetricBlockCipher {

	private SM2KeyParameters sm2key;

	public SM2Engine() {
		super();
		hashObj = new SM3Digest();
	}

	@Override
	public int getInputBlockSize() {
		return 0;
	}

	@Override
	public int getOutputBlockSize() {
		return 0;
	}

	@Override
	public void init(boolean forEncryption, CipherParameters param) {
		// The cast accepts only SM2KeyParameters; forEncryption is not stored, since the key type
		// alone picks the direction.
		sm2key = (SM2KeyParameters) param;
	}

	@Override
	public byte[] processBlock(byte[] in, int inOff, int inLen) throws InvalidCipherTextException {
		byte[] res = null;
		in = Arrays.copyOfRange(in, inOff, inOff + inLen);
		if (sm2key instanceof SM2PublicKeyParameters) {
			ECPoint pub = ((SM2PublicKeyParameters)sm2key).getQ();
			res = encrypt(in, pub);
		} else if (sm2key instanceof SM2PrivateKeyParameters) {
			BigInteger seed_k = ((SM2PrivateKeyParameters)sm2key).getD();
			res = decrypt(in, seed_k);
		} else {
			System.err.println("没有对应的私钥对象");
			return null;
		}
		return res;
	}

	/**
	 * SM2 加密算法
	 * @param input 输入的原数据
	 * @param Point_B 加密点
	 * @return C1 || C3 || C2
	 */
	public byte[] encrypt(byte[] input, ECPoint Point_B) {
		// 1. 产生随机数k
		BigInteger seed_num = genRandomSeed();
		// 2. 计算椭圆曲线点C1=kG
		ECPoint pC1 = getEcPoint(seed_num);
		// The uncompressed encoding is 65 bytes with a leading 04 byte, which the later copy into
		// res drops.
		byte[] C1 = pC1.getEncoded(false);
		// 3. 计算椭圆曲线点(parm_x2, parm_y2) = kPb
		// t = KDF(parm_x2 || parm_y2)
		BigInteger[] tmp = getEcCoorXY(Point_B, seed_num);
		// Padding to 64 hex digits fixes each coordinate at 32 bytes, so xy is always 64 bytes
		// even when a coordinate has leading zeros.
		String str_x2 = String.format("%064X", tmp[0]);
		String str_y2 = String.format("%064X", tmp[1]);
		byte[] xy = Hex.decode(str_x2 + str_y2);
		byte[] tmp_key = kdf(xy, input.length);
		// Output layout is C1 (64 bytes), then C3 (32), then C2 (message length); a 10-byte
		// message gives 106 bytes.
		byte[] res = new byte[input.length + 32 + 32 + 32];
		// C2 = M xor t
		for (int i = 0; i < input.length; i++) {
			res[96 + i] = (byte) (tmp_key[i] ^ input[i]);
		}
		// C3 = Hash(x2 || M || y2)
		hashObj.update(xy, 0, 32);
		// Hash input order is x2, message, y2; SM3 doFinal resets the digest, so the shared
		// hashObj is ready for the next call.
		hashObj.update(input, 0, input.length);
		hashObj.update(xy, 32, 32);
		byte[] C3 = new byte[hashObj.getDigestSize()];
		hashObj.doFinal(C3, 0);
		// C = C1 || C3 || C2，C1 不含 0x04 前缀
		System.arraycopy(C1, 1, res, 0, 64);
		System.arraycopy(C3, 0, res, 64, 32);
		return res;
	}

	/**
	 * SM2 解密算法
	 * @param d In BigInteger
	 * @param input to decrypt text
	 * @return the decrypted text
	 */
	public byte[] decrypt(byte[] input, BigInteger d) {
		// Inputs under 96 bytes cannot hold C1 and C3 and return null; exactly 96 bytes decrypts
		// to an empty message.
		int cipher_len = input.length - 96;
		if (cipher_len < 0) {
			return null;
		}
		byte[] C1 = new byte[64];
		byte[] C2 = new byte[cipher_len];
		byte[] C3 = new byte[32];
		System.arraycopy(input, 0, C1 , 0, 64);
		System.arraycopy(input, 96, C2 , 0, cipher_len);
		System.arraycopy(input, 64, C3 , 0, 32);
		// (parm_x2, parm_y2) = dB * C1 是椭圆曲线上的点
		// parm_t = kdf(x2 || y2)
    	BigInteger ix = new BigInteger(Hex.toHexString(C1, 0, 32), 16);
    	BigInteger iy = new BigInteger(Hex.toHexString(C1, 32, 32), 16);
		ECPoint pC1 = Curve.createPoint(ix, iy);
		// C1 is rebuilt from two 32-byte big-endian halves; a point not on the curve returns null
		// before the private key is used.
		if (!pC1.isValid()) {
			return null;
		}
		BigInteger[] tmp = getEcCoorXY(pC1, d);
		String str_x2 = String.format("%064X", tmp[0]);
		String str_y2 = String.format("%064X", tmp[1]);
		byte[] xy = Hex.decode(str_x2 + str_y2);
		byte[] tmp_key = kdf(xy, cipher_len);
		// M = C2 xor parm_t
		byte[] res = new byte[cipher_len];
		String hex_key = Hex.toHexString(tmp_key);
		// A derived key stream of all zero bytes for a nonempty message returns null.
		if (cipher_len > 0 && BigInteger.ZERO.compareTo(new BigInteger(hex_key, 16)) == 0) {
			return null;
		}
		for (int i = 0; i < res.length; i++) {
			res[i] = (byte) (tmp_key[i] ^ C2[i]);
		}
		// C3' = Hash(x2 || M || y2)
		hashObj.update(xy, 0, 32);
		hashObj.update(res, 0, res.length);
		hashObj.update(xy, 32, 32);
		byte[] tmpC3 = new byte[hashObj.getDigestSize()];
		hashObj.doFinal(tmpC3, 0);
		// Any mismatch between the stored and recomputed hash returns null, so a wrong key or
		// altered ciphertext yields no plaintext.
		for (int i = 0; i < 32; i++) {
			if (tmpC3[i] != C3[i]) {
				return null;
			}
		}
		return res;
	}

	/**
	 * 派生函数KDF, SM2中的具体含义
	 * 它利用密码杂凑函数获得最终密钥,它也是用来加解密的对称密钥
	 *
	 * @param Z 数据来源
	 * @param klen 长度
	 * @return 对称密钥，保存在数组内
     */
	protected byte[] kdf(byte[] Z, int klen) {
		// KDF2 over the SM3 digest, with Z as the shared secret, yields exactly klen bytes; a klen
		// of zero gives an empty array.
		DigestDerivationFunction generator = new KDF2BytesGenerator(hashObj);
		byte[] chk = new byte[klen];
		DerivationParameters dp = new ISO18033KDFParameters(Z);
		generator.init(dp);
		generator.generateBytes(chk, 0, chk.length);
		return chk;
	}
}
