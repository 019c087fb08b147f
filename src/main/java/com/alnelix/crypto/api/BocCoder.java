/*
 * Base64-encodes or decodes the first iSrcBufferLen bytes of a buffer with Bouncy Castle's
 * Base64Encoder. The direction comes from ENCODE or DECODE, and the output is collected in an
 * in-memory stream.
 */
package com.alnelix.crypto.api;

import org.bouncycastle.util.encoders.Base64Encoder;

import java.io.ByteArrayOutputStream;

public class BocCoder implements Base64Interface{
	/**数据编码标志*/
	public final static int ENCODE = 0;
	/**数据解码标志*/
	public final static int DECODE = 1;
	
	/*
	 * (non-Javadoc)
	 * @see com.alnelix.crypto.api.Base64Interface#BOC_Base64(byte[], int, int)
	 */
	@Override
	public byte[] BOC_Base64(byte[] bSrcBuffer,int iSrcBufferLen,int iEncAndDecType) throws Exception {
		if (bSrcBuffer == null || iSrcBufferLen == 0
				|| bSrcBuffer.length < iSrcBufferLen) {
			throw new Exception("Param is not correct");
		}
		Base64Encoder b64obj = new Base64Encoder();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int out_len = 0;
		switch (iEncAndDecType) {
		// Encode
		case ENCODE:
			// The encoder returns the number of characters written; for example, 3 input bytes
			// produce 4 characters.
			out_len = b64obj.encode(bSrcBuffer, 0, iSrcBufferLen, out);
			break;
		// Decode
		case DECODE:
			out_len = b64obj.decode(bSrcBuffer, 0, iSrcBufferLen, out);
			break;
		default:
			throw new Exception("Unknown FlagCode:" + iEncAndDecType);
		}
		// Zero output bytes is reported as an error rather than as an empty array; this happens,
		// for example, when the input to decode holds only whitespace.
		if (out_len > 0) {
			return out.toByteArray();
		}
		throw new Exception("data length is not correct");
	}
}
