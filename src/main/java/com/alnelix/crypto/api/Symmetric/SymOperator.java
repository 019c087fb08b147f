/*
 * Holds the state shared by the encrypt and decrypt operators: the chosen cipher backend and the
 * algorithm, mode and padding names derived from numeric IDs. Subclass constructors call
 * setAlgorithmName and setPaddingName first, and the names are then used to pick an engine or to
 * build a JCE transformation string with getAlgorithm. An unknown ID throws
 * NoSuchAlgorithmException carrying the ID in hex.
 */
package com.alnelix.crypto.api.Symmetric;

import com.alnelix.crypto.engines.SymGenalEngine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;

public abstract class SymOperator  {
    
    /**
     * Each ID fixes both the algorithm and the mode, and only ECB and CBC are offered.
     */
    public static final int ID_DES_ECB      = 1052678;
    public static final int ID_DES_CBC      = 1052679;
    public static final int ID_3DES_ECB     = 1056770;
    public static final int ID_3DES_CBC     = 1056771;
    public static final int ID_SM4_ECB      = 1118209;
    public static final int ID_SM4_CBC      = 1118210;
    public static final int ID_AES_ECB      = 1183745;
    public static final int ID_AES_CBC      = 1183746;
    
    public static final int PAD_NOPAD       = 0; 
    public static final int PAD_PKCS5       = 1;  
    /**
     * No constant here has the value 2 or 5, so setPaddingName rejects those IDs.
     */
    public static final int PAD_PKCS7       = 1;
    public static final int PAD_ZEROS       = 3;
    public static final int PAD_ANSIX923    = 4;
    public static final int PAD_ISO10126    = 6; 
    
    /**
     * The subclass constructors shown set only one of these two backends, and their methods try
     * symobj_withoutjce first and use keyobj otherwise.
     */
    protected Cipher keyobj = null;  
    protected SymGenalEngine symobj_withoutjce = null;
    protected String AlgorithmName = "";
    protected String AlgorithmMode = "";
    /**
     * Each name stays empty until its setter runs, so the setters must be called before
     * getAlgorithm or any engine choice.
     */
    protected String BlockPadding = "";
    
    /* 算法ID与加解密api中算法字符串字面量之间的映射  */
    protected void setAlgorithmName(int alg_id) throws NoSuchAlgorithmException {
        
        switch(alg_id) {
            case ID_DES_ECB:  
                AlgorithmName = "DES";
                AlgorithmMode = "ECB";
                break;
            case ID_DES_CBC:  
                AlgorithmName = "DES";
                AlgorithmMode = "CBC";
                break;
            case ID_3DES_ECB: 
                AlgorithmName = "DESede";
                AlgorithmMode = "ECB";
                break;
            case ID_3DES_CBC: 
                AlgorithmName = "DESede";
                AlgorithmMode = "CBC";
                break;
            case ID_SM4_ECB:  
                AlgorithmName = "SM4";
                AlgorithmMode = "ECB";
                break;
            case ID_SM4_CBC:  
                AlgorithmName = "SM4";
                AlgorithmMode = "CBC";
                break;
            case ID_AES_ECB:  
                AlgorithmName = "AES";
                AlgorithmMode = "ECB";
                break;
            case ID_AES_CBC:  
                AlgorithmName = "AES";
                AlgorithmMode = "CBC";
                break;                
            // Example: an ID of 255 throws with a message ending in 0xff.
            default: throw new NoSuchAlgorithmException("UnKnownAlgorithmID:0x"+
                                                        Integer.toHexString(alg_id));
        }
    }
    
    /* 填充方式ID与字符串字面量之间的映射（PKCS5与PKCS7共用同一ID） */
    protected void setPaddingName(int pad_id) throws NoSuchAlgorithmException {

        switch(pad_id) 
        {
            case PAD_NOPAD:     BlockPadding = "NoPadding"; break;
            // ID 1 always yields PKCS7Padding, whichever of the two constants the caller passed.
            case PAD_PKCS7:     BlockPadding = "PKCS7Padding"; break;
            case PAD_ZEROS:     BlockPadding = "ZeroBytePadding"; break;
            case PAD_ANSIX923:  BlockPadding = "X9.23Padding"; break;
            case PAD_ISO10126:  BlockPadding = "ISO10126-2Padding"; break;           
            default: throw new NoSuchAlgorithmException("UnKnownPaddingID:0x"+
                                                        Integer.toHexString(pad_id));
        }
        
    }
    
    /* 算法字面量：算法名/算法模式/填充方式 */
    public String getAlgorithm()
    {
        // Example: ID_AES_CBC with PAD_PKCS7 gives "AES/CBC/PKCS7Padding", the
        // algorithm/mode/padding form that Cipher.getInstance takes.
        return AlgorithmName+'/'+AlgorithmMode+'/'+BlockPadding;
    }
    
}
