/*
 * Reads keys back from the flat byte buffers described above by slicing fixed offsets and lengths
 * into unsigned BigIntegers. RSA buffers become Bouncy Castle RSA parameters, and the private one
 * includes the CRT values. SM2 buffers become this package's SM2 key objects, with the public
 * point rebuilt from X and Y on SM2CoreEngine's curve. The keyBits field at offset 0 is never
 * read.
 */
package com.alnelix.crypto.util;

import com.alnelix.crypto.engines.core.SM2CoreEngine;
import com.alnelix.crypto.params.SM2KeyParameters;
import com.alnelix.crypto.params.SM2PrivateKeyParameters;
import com.alnelix.crypto.params.SM2PublicKeyParameters;

import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

import java.math.BigInteger;

/**
 * 按BOC_GetPublicKey/BOC_GetPrivateKey的字节格式读回密钥
 * RSA: | keyBits(4B) | N(256B) | E(4B) | D(256B) | P | Q | dP | dQ | QInv (各128B) |
 * SM2: keyBits 在 0，X 在 36，Y 在 100，D 在 164，各32字节
 */
public class KeyUtils {

    /** 32字节（64个十六进制字符）表示 */
    public static String Convert2HexString(BigInteger value) {
        // Pads to 64 uppercase hex digits: 255 becomes 62 zeros followed by FF, while a value
        // wider than 256 bits gives more digits.
        return String.format("%064X", value);
    }

    public static RSAKeyParameters getRsaPublicKey(byte[] key) {
        return new RSAKeyParameters(false, toBigInteger(key, 4, 256), toBigInteger(key, 260, 4));
    }

    public static RSAKeyParameters getRsaPrivateKey(byte[] key) {
        // Arguments go in constructor order: N, E, D, P, Q, dP, dQ, QInv. QInv ends at 1032 + 128
        // = 1160, so a private buffer must hold at least 1160 bytes.
        return new RSAPrivateCrtKeyParameters(toBigInteger(key, 4, 256), toBigInteger(key, 260, 4),
                toBigInteger(key, 264, 256), toBigInteger(key, 520, 128), toBigInteger(key, 648, 128),
                toBigInteger(key, 776, 128), toBigInteger(key, 904, 128), toBigInteger(key, 1032, 128));
    }

    public static SM2KeyParameters getSM2PublicKey(byte[] key) {
        // X ends at 68 and Y at 100 + 32 = 132, so a 132-byte public buffer is enough.
        return new SM2PublicKeyParameters(SM2CoreEngine.Curve.createPoint(toBigInteger(key, 36, 32),
                toBigInteger(key, 100, 32)));
    }

    public static SM2KeyParameters getSM2PrivateKey(byte[] key) {
        // D runs from 164 to 196, the full length of an exported SM2 private buffer.
        return new SM2PrivateKeyParameters(toBigInteger(key, 164, 32));
    }

    /**
     * Copies exactly len bytes and reads them as big-endian with sign 1, so a set top bit never
     * makes the value negative; System.arraycopy throws IndexOutOfBoundsException when buf is
     * shorter than off + len.
     */
    private static BigInteger toBigInteger(byte[] buf, int off, int len) {
        byte[] mag = new byte[len];
        System.arraycopy(buf, off, mag, 0, len);
        return new BigInteger(1, mag);
    }
}
