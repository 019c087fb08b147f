/*
 * Holds the shared SM2 curve setup and the point arithmetic that the engine subclass uses. Class
 * initialization parses the hex parameters into BigIntegers, builds the prime-field curve, and
 * decodes the base point into domain parameters. Instances then draw random scalars below the
 * order n and multiply points by them, returning either points or affine x and y coordinates.
 * hashObj is left for a subclass to assign.
 */
package com.alnelix.crypto.engines.core;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.util.encoders.Hex;
import org.bouncycastle.math.ec.ECCurve;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;
import java.security.SecureRandom;

public class SM2CoreEngine {
	/**
	 * 推荐参数
	 * sm2_param[0] SM2.p
	 * sm2_param[1] SM2.a
	 * sm2_param[2] SM2.b
	 * sm2_param[3] SM2.n
     * sm2_param[4] SM2.x_g
     * sm2_param[5] SM2.y_g
	 */
	protected final static String[] sm2_param = { "FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF"
			+ "FFFFFFFF00000000FFFFFFFFFFFFFFFF",
			"FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF" + "FFFFFFFF00000000FFFFFFFFFFFFFFFC",
			"28E9FA9E9D9F5E344D5A9E4BCF6509A7" + "F39789F515AB8F92DDBCBD414D940E93",
			"FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFF" + "7203DF6B21C6052B53BBF40939D54123",
			"32C4AE2C1F1981195F990446" + "6A39C9948FE30BBFF2660BE1715A4589334C74C7",
			"BC3736A2" + "F4F6779C59BDCEE36B692153D0A9877CC62A474002DF32E521"
					+ "39F0A0" } ;
	
	/**
	 * SM2的关键参数
	 * BigInteger表示
	 */
	protected final static BigInteger SM2_p = new BigInteger(sm2_param[0], 16);
	protected final static BigInteger SM2_a = new BigInteger(sm2_param[1], 16);
	protected final static BigInteger SM2_b = new BigInteger(sm2_param[2], 16);
	protected final static BigInteger SM2_n = new BigInteger(sm2_param[3], 16);
	
	/**
	 * 椭圆曲线及其域参数(基点G、阶n)
	 */
	public final static ECCurve.Fp Curve = new ECCurve.Fp(SM2_p, SM2_a, SM2_b);
	/**
	 * The base point is decoded from the uncompressed form: a 04 prefix, then the x and y strings.
	 */
	public final static ECDomainParameters Params = new ECDomainParameters(Curve, 
			Curve.decodePoint(Hex.decode("04" + sm2_param[4] + sm2_param[5])),
			SM2_n);

	/**
	 * 摘要体
	 */
	protected Digest hashObj;

	/**
	 * 获取椭圆曲线的素数模 p
	 *
	 * @return the BigInteger value of the prime
	 */
	public static BigInteger getP() {
		return SM2_p;
	}
	
	protected BigInteger genRandomSeed() {
		BigInteger seed;
		SecureRandom rdm = new SecureRandom();
		do {
			// Rejection sampling: 256-bit draws are retried until they fall between 1 and n-1, so
			// every result is a valid nonzero scalar.
			seed = new BigInteger(256, rdm);
		} while (seed.compareTo(SM2_n) >= 0 || seed.compareTo(BigInteger.ONE) < 0);
		return seed;
	}

	/**
	 * 获取椭圆曲线的有效点(基点G的倍点)
	 * 
	 * @param k 倍数
	 * @return ECPoint 椭圆曲线上(x1, y1)所在的点
	 **/
	public ECPoint getEcPoint(BigInteger k) {
		return Params.getG().multiply(k);
	}

	/**
	 * 获取指定点下的椭圆曲线的有效点
	 * @param k 倍数
	 * @return ECPoint 椭圆曲线上(x1, y1)所在的点
	 **/
	protected ECPoint getEcPoint(ECPoint Point, BigInteger k) {
		return Point.multiply(k);
	}

	/**
	 * 获取有效点的参数
	 * @param k 倍数
	 * @return (x1, y1) 椭圆曲线上的点
	 */
	protected BigInteger[] getEcCoorXY(ECPoint Point, BigInteger k) {
		ECPoint tmp = Point.multiply(k);
		// Normalizing converts to affine coordinates; without it the X and Y read next could be
		// projective values.
		ECPoint ecpoint = tmp.normalize();
		BigInteger x = ecpoint.getXCoord().toBigInteger();
		BigInteger y = ecpoint.getYCoord().toBigInteger();
		return new BigInteger[] { x, y };
	}
}
