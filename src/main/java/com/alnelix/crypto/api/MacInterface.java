package com.alnelix.crypto.api;

/**
 * Handles come from BOC_MacInit and are passed back to every other call.
 */
public interface MacInterface {	
	/**
	 * 消息认证码运算的初始化。
	 * 
	 * @param iMacTpye
	 *            消息认证码运算信息选项，用来标识MAC运算类型
	 * @param key
	 *            MAC运算所使用的密钥
	 * @return MAC算法句柄
	 */
	MacOprator BOC_MacInit(int iMacTpye, byte[] key);

	/**
	 * 消息认证码运算，能够实现一次性纯MAC运算和流式MAC运算。
	 * 
	 * @param operator
	 *            MAC算法句柄
	 * @param Data
	 *            MAC运算输入数据buffer地址
	 * @return MAC运算输出结果.
	 */
	byte[] BOC_Mac(MacOprator operator, byte[] Data);

	/**
	 * 在执行流式操作时，可以使用该指令向中间缓冲区内增加数据并更新MAC结果变量，便于后续的函数执行
	 * 
	 * @param operator
	 *            MAC算法句柄
	 * @param Data
	 *            用于输入流式MAC处理的数据指针
	 */
	void BOC_Update(MacOprator operator, byte[] Data);

	/**
	 * 获取消息认证码运算的结果长度
	 * 
	 * @param operator
	 *            MAC算法句柄
	 * @return 消息认证码结果的长度
	 */
	int BOC_GetMacSize(MacOprator operator);

	/**
	 * 消息认证码运算句柄重置。
	 * 
	 * @param operator
	 *            消息认证码算法句柄
	 */
	void BOC_Reset(MacOprator operator);
}
