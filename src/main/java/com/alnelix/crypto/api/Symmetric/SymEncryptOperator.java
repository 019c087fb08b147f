/*
 * Builds an encryptor from numeric algorithm and padding IDs, then encrypts either in one call or
 * in pieces. The base class turns the IDs into names, and then either a built-in engine for SM4,
 * AES, DES or DESede or a JCE Cipher is set up in encrypt mode. Later calls go to whichever
 * backend was set, and piecewise encryption needs a closing Boc_DoFinal to emit the last padded
 * block.
 */
package com.alnelix.crypto.api.Symmetric;

import com.alnelix.crypto.engines.AES;
import com.alnelix.crypto.engines.DES;
import com.alnelix.crypto.engines.DESede;
import com.alnelix.crypto.engines.SM4;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/* 对称算法的加密器 */
public class SymEncryptOperator extends SymOperator
{
    
    /* 构造函数：通过指定的算法、模式、填充方式、密钥和向量，初始化对称计算对象 */
    public SymEncryptOperator(int alg_id, int pad_id, byte[] key, byte[] IV)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
                   InvalidKeyException, InvalidAlgorithmParameterException {
        // A null key fails before any ID is checked; a null IV is rejected only on the JCE path
        // for non-ECB modes.
        if(key == null) throw new NullPointerException("Param key is null");
        
        // Installing the provider again is ignored by the JCA once it is present.
        Security.addProvider(new BouncyCastleProvider());
        
        setAlgorithmName(alg_id);
        setPaddingName(pad_id);
        
        // An empty key array makes SecretKeySpec throw IllegalArgumentException here.
        SecretKey sec_key = new SecretKeySpec(key, this.AlgorithmName);
        
        String AlgFlag = getAlgorithm();
        // Case-insensitive matching against the names set by setAlgorithmName picks the engine,
        // which receives the raw key and IV arrays.
        if(this.AlgorithmName.equalsIgnoreCase("SM4")) {
            
            this.symobj_withoutjce = new SM4(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(SM4.ENCRYPT_MODE, key ,IV);
        } else if(AlgorithmName.equalsIgnoreCase("AES")) {
            this.symobj_withoutjce = new AES(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(AES.ENCRYPT_MODE, key, IV);
        } else if(AlgorithmName.equalsIgnoreCase("DES")) {
            this.symobj_withoutjce = new DES(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(DES.ENCRYPT_MODE, key, IV);
        } else if(AlgorithmName.equalsIgnoreCase("DESede")) {
            this.symobj_withoutjce = new DESede(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(DESede.ENCRYPT_MODE, key, IV);
        } else {
            try {
                // Prefers the Bouncy Castle implementation and falls back to any installed
                // provider if BC is not registered.
                keyobj = Cipher.getInstance(AlgFlag, "BC");
            } catch (NoSuchProviderException e) {
                keyobj = Cipher.getInstance(AlgFlag);
            }
            // ECB takes no IV, so only other modes need one.
            if ("ECB".equalsIgnoreCase(AlgorithmMode)) {
                keyobj.init(Cipher.ENCRYPT_MODE, sec_key);
            } else {
                if(IV == null) throw new NullPointerException("Param IV is null");
                IvParameterSpec IvParam = new IvParameterSpec(IV);
                keyobj.init(Cipher.ENCRYPT_MODE, sec_key, IvParam);
            }
        }
    }

        
    /* 实际加密 */
    /* block方式整体加密 */
    public byte[] Boc_Encrypt(byte[] pdata) throws IllegalBlockSizeException, BadPaddingException
    {
        byte[] res_head = null;
        byte[] res_end = null;
        if(symobj_withoutjce != null) {
            res_head = symobj_withoutjce.update(pdata);
            // update can hold back an incomplete block, and doFinal(null) returns the rest,
            // including padding; the two parts are joined below.
            res_end = symobj_withoutjce.doFinal(null);
        } else {
            res_head = keyobj.update(pdata);
            // Unlike the decrypt class, JCE errors here propagate to the caller as
            // IllegalBlockSizeException or BadPaddingException.
            res_end = keyobj.doFinal();
        }
        
        if(res_head == null) res_head = new byte[0];
        // A null head counts as no output, but a null tail makes the whole call return null.
        if(res_end == null) return null;
        
        // Example: a 32-byte head and a 16-byte tail give 48 bytes, in that order.
        byte[] res = new byte[res_head.length+res_end.length];
        System.arraycopy(res_head, 0, res, 0, res_head.length);
        System.arraycopy(res_end, 0, res, res_head.length, res_end.length);
        
        return res;
    }
    
    /* BOC方式分块加密 */
    public byte[] Boc_Update(byte[] result) throws IllegalBlockSizeException, BadPaddingException
    {
        if(this.symobj_withoutjce != null) return symobj_withoutjce.update(result);
        // Piecewise output may be shorter than the input, because partial blocks stay buffered
        // until Boc_DoFinal.
        return keyobj.update(result);
    }
    
    /* BOC方式分块加密 */
    public byte[] Boc_DoFinal(byte[] result) throws IllegalBlockSizeException, BadPaddingException
    {
        if(this.symobj_withoutjce != null) return symobj_withoutjce.doFinal(result);
        // Cipher.doFinal rejects a null array, so null or empty input uses the no-argument form.
        if(result == null || result.length == 0) return keyobj.doFinal();
        return keyobj.doFinal(result);
    }
}
