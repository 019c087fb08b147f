package com.alnelix.crypto.api;

/**
 * Callers pass one of the ENCODE or DECODE flags declared on BocCoder as the flag code.
 */
public interface Base64Interface {
	/**
	 * 执行Base64字符编码或转换，只提供字节数组直接进行编码和转换的接口
	 * 
	 * @param binVec 字节数组
	 * @param iBufferLen 待处理数据长度，即待编码或者待转换的数据起始是从binVec[0]开始
	 * @param iFlagCode 编码转换时的编码转换类型：
	 *            ENCODE--编码，DECODE--解码
	 * @return 编码或转换之后的结果
	 * @throws Exception 抛出编码或解码时遇到的异常
	 */
	byte[] BOC_Base64(byte[] binVec, int iBufferLen, int iFlagCode)
			throws Exception;
}
