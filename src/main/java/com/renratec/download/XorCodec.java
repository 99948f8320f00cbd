/*
 * Converts a text to bytes through ByteUtil.toBytes, XORs them with a repeating key and builds a
 * string, falling back to the platform charset if the named one is unsupported.
 */
package com.renratec.download;

import java.io.UnsupportedEncodingException;

public final class XorCodec {
	public static String decode(String text, String key) {
		String result;
		try {
			result = new String(xor(ByteUtil.toBytes(text), key), StringDecoder.decode(""));
		} catch (UnsupportedEncodingException e) {
			result = new String(xor(ByteUtil.toBytes(text), key));
		}
		return result;
	}



	// Repeating-key XOR, applied in place
	private static byte[] xor(byte[] data, String key) {
		int dataLen = data.length;
		int keyLen = key.length();
		byte[] result = data;
		int keyIdx = 0;

		// keyIdx wraps to zero at the key length, e.g. a key of length 3 uses indices 0, 1, 2, 0,
		// 1 for five bytes.
		for (int dataIdx = 0; dataIdx < dataLen; keyIdx++) {
			if (keyIdx >= keyLen) {
				keyIdx = 0;
			}
			data[dataIdx] = (byte)(data[dataIdx] ^ key.charAt(keyIdx));
			dataIdx++;
		}
		return result;
	}
}
