package com.alnelix.crypto.api;

/**
 * Handles come from BOC_DigestInit and are passed back to every other call.
 */
public interface DigestInterface {
	
	
	/**
	 * 摘要运算的初始化，生成用于摘要运算的临时结构体
	 * 
	 * @param iDigestType
	 *            摘要运算信息选项
	 * @return 摘要运算句柄
	 */
	DigestOprator BOC_DigestInit(int iDigestType);

	/**
	 * 摘要运算，能够实现一次性纯摘要运算和流式摘要运算
	 * 
	 * @param operator
	 *            摘要运算句柄
	 * @param Data
	 *            摘要运算输入数据buffer地址
	 * @return 摘要运算输出结果
	 */
	byte[] BOC_Digest(DigestOprator operator, byte[] Data);

	/**
	 * 在执行流式操作时，可以使用该指令向中间缓冲区内增加数据并更新摘要结果变量，便于后续的函数执行
	 * 
	 * @param operator
	 *            摘要运算句柄
	 * @param Data
	 *            用于输入流式摘要处理的数据指针
	 */
	void BOC_Update(DigestOprator operator, byte[] Data);

	/**
	 * 获取摘要运算的结果长度
	 * 
	 * @param operator
	 *            摘要运算句柄
	 * @return 摘要结果的长度
	 */
	int BOC_GetDigestSize(DigestOprator operator);

	/**
	 * 摘要运算句柄重置。
	 * 
	 * @param operator
	 *            摘要运算句柄
	 */
	void BOC_Reset(DigestOprator operator);
	
}
