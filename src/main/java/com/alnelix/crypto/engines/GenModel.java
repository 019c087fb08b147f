/*
 * Runs a block cipher that a subclass supplies, in a chosen mode and padding, over data fed in
 * chunks. A subclass constructor assigns blciper and then calls setPadding, which picks the mode
 * wrapper and the padding object. init must come before update or doFinal, because it builds the
 * buffered engine from those choices and loads the key and IV. update returns the bytes each chunk
 * completes, and doFinal flushes the rest and trims its buffer to the count actually written.
 */
package com.alnelix.crypto.engines;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.modes.OFBBlockCipher;
import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.ISO10126d2Padding;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.paddings.X923Padding;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.security.NoSuchAlgorithmException;

import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 自动拼接模型
 * 用于对称密钥算法的真实构造
 */
public abstract class GenModel implements SymGenalEngine {

    protected BlockCipher blciper = null;

    /**
     * Cipher with the mode applied; for ECB it is the very same object as blciper, and init tests
     * that identity to decide whether an IV is needed.
     */
    private BlockCipher blockmode = null;

    private BlockCipherPadding padding = null;

    private BufferedBlockCipher engine = null;

    /**
     * @param mode and String as the mode
     * @param pad_name String as the padding method name
     */
    protected void setPadding(String mode, String pad_name) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Names match ignoring case; an unknown mode throws before the padding name is read.
        if (mode.equalsIgnoreCase("ECB")) {
            blockmode = blciper;
        } else if (mode.equalsIgnoreCase("CBC")) {
            blockmode = new CBCBlockCipher(blciper);
        } else if (mode.equalsIgnoreCase("CFB")) {
            // The 8 is the feedback size in bits, so CFB and OFB here work one byte at a time.
            blockmode = new CFBBlockCipher(blciper, 8);
        } else if (mode.equalsIgnoreCase("OFB")) {
            blockmode = new OFBBlockCipher(blciper, 8);
        } else {
            throw new NoSuchAlgorithmException("NoSuchAlgorithmMode:" + mode);
        }

        if (pad_name.equalsIgnoreCase("PKCS7Padding")) {
            padding = new PKCS7Padding();
        } else if (pad_name.equalsIgnoreCase("NoPadding")) {
            // A null padding makes init build a plain buffered cipher, so the data must already
            // fill whole blocks of the mode.
            padding = null;
        } else if (pad_name.equalsIgnoreCase("X9.23Padding")) {
            padding = new X923Padding();
        } else if (pad_name.equalsIgnoreCase("ISO10126-2Padding")) {
            padding = new ISO10126d2Padding();
        } else if (pad_name.equalsIgnoreCase("ZeroBytePadding")) {
            padding = new ZeroBytePadding();
        } else {
            throw new NoSuchPaddingException("NoSuchPadding:" + pad_name);
        }
    }

    public int getBlockSize() {
        return blciper.getBlockSize();
    }

    public void init(Boolean isEnc, byte[] key, byte[] iv) {
        CipherParameters param = null;

        if (padding == null) {
            engine = new BufferedBlockCipher(blockmode);
        } else {
            engine = new PaddedBufferedBlockCipher(blockmode, padding);
        }
        // Only ECB leaves blockmode equal to blciper, so every other mode gets the key together
        // with iv.
        if (blockmode != blciper) {
            param = new ParametersWithIV(new KeyParameter(key), iv);
        } else {
            param = new KeyParameter(key);
        }

        engine.init(isEnc, param);
    }

    public byte[] update(byte[] in) {
        if (in == null) {
            return null;
        }
        // Sized to what this call completes, while a trailing partial block stays buffered; with
        // 16-byte blocks and nothing buffered, 20 input bytes give 16 out and keep 4.
        int outLen = engine.getUpdateOutputSize(in.length);
        byte[] out = new byte[outLen];

        engine.processBytes(in, 0, in.length, out, 0);

        return out;
    }

    public byte[] doFinal(byte[] lastin) throws IllegalBlockSizeException {
        byte[] mut_res = null;
        int outLen = 0;
        int size_head = 0, size_end = 0;
        // A null or empty last input only flushes what update left buffered, plus any padding.
        if (lastin == null || lastin.length == 0) {
            outLen = engine.getOutputSize(0);
            mut_res = new byte[outLen];
        } else {
            outLen = engine.getOutputSize(lastin.length);
            mut_res = new byte[outLen];
            size_head = engine.processBytes(lastin, 0, lastin.length, mut_res, 0);
        }
        try {
            try {
                // Writes after the bytes processBytes already placed, so the two counts add up to
                // the true length.
                size_end = engine.doFinal(mut_res, size_head);
            } catch (IllegalStateException e1) {
                e1.printStackTrace();
            } catch (InvalidCipherTextException e1) {
                throw new IllegalBlockSizeException(e1.getMessage());
            }
        } catch (DataLengthException e) {
            // Input that leaves an incomplete block when no padding is set ends here as
            // IllegalBlockSizeException.
            throw new IllegalBlockSizeException(e.getMessage());
        }
        // Trims the upper-bound buffer; PKCS7 decryption of 32 bytes whose last byte is 5 yields
        // 16 plus 11, a 27-byte result.
        byte[] de_s_c = new byte[size_head + size_end];
        System.arraycopy(mut_res, 0, de_s_c, 0, de_s_c.length);

        return de_s_c;
    }
}
