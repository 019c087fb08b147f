/*
 * Builds a decryptor from numeric algorithm and padding IDs, then decrypts either in one call or
 * in pieces. The constructor maps the IDs to names through the base class and sets up, in decrypt
 * mode, either a built-in engine for SM4, AES, DES or DESede or else a JCE Cipher. Every later
 * call goes to whichever of symobj_withoutjce or keyobj was set, and piecewise decryption must end
 * with Boc_DoFinal to get the remaining output.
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

/* 对称算法的解密器 */
public class SymDecryptOperator extends SymOperator {
 
    /* 构造函数：通过指定的算法、模式、填充方式、密钥和向量，初始化对称计算对象 */
    public SymDecryptOperator(int alg_id, int pad_id, byte[] key, byte[] IV)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
        // The key is checked before the IDs, so a missing key fails first; the IV is checked only
        // on the JCE path for non-ECB modes.
        if(key == null) throw new NullPointerException("Param key is null");
        
        // The JCA does not add a provider that is already installed, so building many operators
        // does not stack duplicate entries.
        Security.addProvider(new BouncyCastleProvider());      
        setAlgorithmName(alg_id);
        setPaddingName(pad_id);
        
        // SecretKeySpec rejects an empty key array with IllegalArgumentException before any engine
        // is chosen.
        SecretKey sec_key = new SecretKeySpec(key, this.AlgorithmName);
        String AlgFlag = getAlgorithm();
        
        // The names come from setAlgorithmName, so these comparisons match its exact spellings;
        // the built-in engines take the raw key and IV arrays rather than the SecretKey.
        if(AlgorithmName.equalsIgnoreCase("SM4"))
        {
            this.symobj_withoutjce = new SM4(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(SM4.DECRYPT_MODE, key, IV);
        } else if(AlgorithmName.equalsIgnoreCase("AES")) {
            this.symobj_withoutjce = new AES(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(AES.DECRYPT_MODE, key, IV);
        } else if(AlgorithmName.equalsIgnoreCase("DES")) {
            this.symobj_withoutjce = new DES(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(DES.DECRYPT_MODE, key, IV);
        } else if(AlgorithmName.equalsIgnoreCase("DESede")) {
            this.symobj_withoutjce = new DESede(AlgorithmMode, BlockPadding);
            this.symobj_withoutjce.init(DESede.DECRYPT_MODE, key, IV);
        } else {
        
            try {
                // Asks for the Bouncy Castle implementation first, and falls back to any installed
                // provider if no provider named BC is registered.
                keyobj = Cipher.getInstance(AlgFlag, "BC");
            } catch (NoSuchProviderException e) {
                keyobj = Cipher.getInstance(AlgFlag);
            }
        
            // ECB uses no IV, so an IV is required and passed only for the other modes.
            if ("ECB".equalsIgnoreCase(AlgorithmMode)) {
                keyobj.init(Cipher.DECRYPT_MODE, sec_key);
            } else {
                if(IV == null) throw new NullPointerException("Param IV is null");
                IvParameterSpec IvParam = new IvParameterSpec(IV);
                keyobj.init(Cipher.DECRYPT_MODE, sec_key, IvParam);
            }
        }
    }
    
    /* 实际解密 */
    /* block方式整体解密 */
    public byte[] Boc_Decrypt(byte[] result) throws IllegalBlockSizeException
    {
        byte[] res_head = null;
        byte[] res_end = null;
        if(this.symobj_withoutjce != null) {
            res_head = this.symobj_withoutjce.update(result);
            // update may return only part of the output and keep the rest buffered; doFinal(null)
            // returns what remains, and the two pieces are joined below.
            res_end = this.symobj_withoutjce.doFinal(null);
        } else {
            res_head = keyobj.update(result);
            try {
                // JCE padding or block-size errors are printed and turned into a null result
                // instead of being thrown.
                res_end = keyobj.doFinal();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        
        if(res_head == null) res_head = new byte[0];
        
        // A null head only means update produced nothing, but a null tail makes the whole call
        // return null.
        if(res_end == null) return null;
        
        // Example: a 16-byte head and a 5-byte tail give a 21-byte result, with the head first.
        byte[] res = new byte[res_head.length+res_end.length];
        System.arraycopy(res_head, 0, res, 0, res_head.length);
        System.arraycopy(res_end, 0, res, res_head.length, res_end.length);
        
        return res;
    }
    
    /* BOC方式分块解密 */
    public byte[] Boc_Update(byte[] result) throws IllegalBlockSizeException, BadPaddingException
    {
        if(this.symobj_withoutjce!= null) return this.symobj_withoutjce.update(result);
        return keyobj.update(result);
    }
    
    /* BOC方式分块解密 */
    public byte[] Boc_DoFinal(byte[] result) throws IllegalBlockSizeException, BadPaddingException
    {
        if(this.symobj_withoutjce!= null) return this.symobj_withoutjce.doFinal(result);
        // Cipher.doFinal rejects a null array, so null and empty input both use the no-argument
        // form, while the built-in engine above gets the argument unchanged.
        if(result == null || result.length == 0) return keyobj.doFinal();
        return keyobj.doFinal(result);
    }    
}
