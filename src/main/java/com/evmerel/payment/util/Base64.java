/*
 * Converts bytes to standard Base64 text with '=' padding and back, using two lookup tables filled
 * once in the static block; decodeTable holds -1 for every ASCII character outside the alphabet,
 * '=' included. decode drops whitespace first, then returns null for input that is not a whole
 * number of four-character groups or that fails its character and padding checks.
 */
package com.evmerel.payment.util;

public final class Base64 {
	private static final char[] encodeTable = new char[64];
	/**
	 * Indexed by char code, so a char must be checked to be below 128 first, as isBase64Char does.
	 */
	private static final byte[] decodeTable = new byte[128];

	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}

		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}

		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}

		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);

		for (int i = 0, j = 26; i + 26 <= 51; i++, j++)
			encodeTable[j] = (char) ('a' + i);

		for (int i = 0, j = 52; i + 52 <= 61; i++, j++)
			encodeTable[j] = (char) ('0' + i);

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isPadding(char octect) {
		return (octect == '=');
	}

	private static boolean isBase64Char(char octect) {
		return ((octect < 128) && (decodeTable[octect] != -1));
	}

	public static byte[] decode(String encoded) {
		if (encoded == null)
			return null;

		char[] base64Data = encoded.toCharArray();
		// 去掉空白字符
		int len = removeWhiteSpace(base64Data);

		if (len % 4 != 0) {
			return null;// 如果不是4的倍数, 那么无法解码
		}

		int numberQuadruple = (len / 4);

		// This is reached only for empty or all-whitespace input, which yields an empty array
		// rather than null.
		if (numberQuadruple == 0)
			return new byte[0];

		byte decodedData[] = new byte[numberQuadruple * 3];
		byte b1 = 0, b2 = 0;
		byte d1 = 0, d2 = 0, d3 = 0, d4 = 0;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;

		// 后面4个字节单独处理, 这里略过
		for (i = 0; i < numberQuadruple - 1; i++) {

			if (!isBase64Char((base64Data[dataIndex])) // 非法字符检查
					|| !isBase64Char((base64Data[dataIndex + 1]))
					|| !isBase64Char((base64Data[dataIndex + 2]))
					|| !isBase64Char((base64Data[dataIndex + 3])))
				return null;// 非法

			d1 = decodeTable[base64Data[dataIndex++]];
			d2 = decodeTable[base64Data[dataIndex++]];
			d3 = decodeTable[base64Data[dataIndex++]];
			d4 = decodeTable[base64Data[dataIndex++]];

			// Example: 'TWFu' gives d1=19, d2=22, d3=5, d4=46, which rebuild 0x4D, 0x61 and
			// 5<<6|46 = 366, which the byte cast cuts to 0x6E.
			b1 = (byte) ((d2 >> 4) & 0xf);
			b2 = (byte) ((d3 >> 2) & 0xf);

			// 第一个octet来自于第一个六位组的6位, 加上第二个六位组的高两位
			decodedData[encodedIndex++] = (byte) ((d1 << 2) | (b1));

			// 第二个octet由第二个六位组的低4位, 加上第三个六位组的高4位组成
			decodedData[encodedIndex++] = (byte) (((d2 & 0xf) << 4) | (b2));

			// 第三个octet由第三个六位组的低2位, 加上第四个六位组的6位构成
			decodedData[encodedIndex++] = (byte) ((d3 << 6) | (d4));
		}

		if (!isBase64Char(base64Data[dataIndex])
				|| !isBase64Char(base64Data[dataIndex + 1]))// 非法字符检查
			return null;

		// 对结尾"=", 或者"=="进行解码
		boolean lastTwoEquals = isPadding(base64Data[len - 2]);
		boolean lastOneEquals = isPadding(base64Data[len - 1]);

		if (isBase64Char(base64Data[dataIndex + 2])
				&& isBase64Char(base64Data[dataIndex + 3])) { // 无等于号
			d1 = decodeTable[base64Data[dataIndex]];
			d2 = decodeTable[base64Data[dataIndex + 1]];
			d3 = decodeTable[base64Data[dataIndex + 2]];
			d4 = decodeTable[base64Data[dataIndex + 3]];

			decodedData[encodedIndex++] = (byte) ((d1 << 2) | (d2 >> 4));
			decodedData[encodedIndex++] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
			decodedData[encodedIndex] = (byte) ((d4) | (d3 << 6));
			return decodedData;
		} else if (lastTwoEquals && lastOneEquals) { // 两个等于号
			d1 = decodeTable[base64Data[dataIndex]];
			d2 = decodeTable[base64Data[dataIndex + 1]];

			b1 = (byte) (d2 & 0xF);
			if ((b1 & 0x0F) != 0)// 低四位必须为0
				return null;

			// After the loop i equals numberQuadruple - 1, so i * 3 is the count of bytes already
			// decoded.
			byte tmp[] = new byte[i * 3 + 1];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);
			tmp[encodedIndex] = (byte) ((d1 << 2) | (d2 >> 4)); // 仅根据第一个字节来解码
			return tmp;
		} else if (!lastTwoEquals && lastOneEquals) { // 一个等于号

			// Example: 'TWE=' gives d1=19, d2=22, d3=4 and the bytes 0x4D and 0x61; d3 must end in
			// two zero bits.
			d1 = decodeTable[base64Data[dataIndex]];
			d2 = decodeTable[base64Data[dataIndex + 1]];
			d3 = decodeTable[base64Data[dataIndex + 2]];

			b1 = (byte) ((d2 >> 4) & 0xf);
			b2 = (byte) ((d3 >> 2) & 0xf);

			byte tmp[] = new byte[i * 3 + 2];
			System.arraycopy(decodedData, 0, tmp, 0, i * 3);

			tmp[encodedIndex++] = (byte) ((d1 << 2) | (b1));// 必须低二位为0
			if ((d3 & 0x03) != 0)
				return null;

			tmp[encodedIndex] = (byte) (((d2 & 0xf) << 4) | (b2));
			return tmp;
		}

		// Reached for endings such as 'AB=C', where the third character is '=' but the fourth is
		// not.
		return null;
	}

	private static int removeWhiteSpace(char[] data) {
		if (data == null) {
			return 0;
		}

		int newSize = 0;
		int len = data.length;

		for (int i = 0; i < len; i++) {
			// Only space, newline, carriage return and tab are dropped; everything else is kept in
			// order at the front of the array.
			if (!(data[i] == ' ' || data[i] == '\n' || data[i] == '\r' || data[i] == '\t')) {
				data[newSize++] = data[i];
			}
		}

		return newSize;
	}

	public static String encode(byte[] originalData) {
		if (originalData == null)
			return null;
		// Holds the input length in bits, so % 24 gives the bytes left after the full three-byte
		// groups: 8 means one is left and 16 means two.
		int numberTriplet = originalData.length * 8;
		if (numberTriplet == 0)
			return "";
		int fullTriplets = numberTriplet / 24;
		int numberQuartet = numberTriplet % 24 == 0 ? numberTriplet / 24
				: numberTriplet / 24 + 1;
		char[] encodedData = new char[numberQuartet << 2];
		byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;

		int encodedIndex = 0;
		int dataIndex = 0;
		for (int i = 0; i < fullTriplets; i++) {

			b1 = originalData[dataIndex++];
			b2 = originalData[dataIndex++];
			b3 = originalData[dataIndex++];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// For a negative byte, >> copies the sign bit in; the XOR clears those bits in the low
			// byte and the cast drops the rest, so byte 0xFF gives 63, not -1.
			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = ((b3 & 0x80) == 0) ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[encodedIndex++] = encodeTable[val1];
			// k moves b1's low two bits to the top of the second six-bit value, and l moves b2's
			// low four bits to the top of the third.
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[val3 | (l << 2)];
			encodedData[encodedIndex++] = encodeTable[b3 & 0x3f];
		}

		// With one byte left, it yields its top six bits and then its low two bits shifted up, so
		// 0x4D gives 'TQ=='.
		if (numberTriplet % 24 == 8) { // 只剩余一字节, 后面会加上两个等于号
			b1 = originalData[dataIndex];
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[k << 4];
			encodedData[encodedIndex++] = '=';
			encodedData[encodedIndex] = '=';

		} else if (numberTriplet % 24 == 16) { // 只剩余两字节, 后面会加上一个等于号
			// Example: 'Ma' (0x4D, 0x61) gives 19, 6|16 = 22 and 1<<2 = 4, which encode as 'TWE='.
			b1 = originalData[dataIndex];
			b2 = originalData[dataIndex + 1];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex++] = encodeTable[val1];
			encodedData[encodedIndex++] = encodeTable[val2 | (k << 4)];
			encodedData[encodedIndex++] = encodeTable[l << 2];
			encodedData[encodedIndex] = '=';
		}

		return new String(encodedData);
	}
}
