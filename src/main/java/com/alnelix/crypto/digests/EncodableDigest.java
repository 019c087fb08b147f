package com.alnelix.crypto.digests;

/**
 * 显示消息摘要状态
 */
public interface EncodableDigest {
    /**
     * 返回编码过的字节
     * @return 当前消息摘要状态的编码
     */
    byte[] getEncodedState(); 
}
