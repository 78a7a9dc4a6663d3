/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding. The static initializer fills ENCODE_TABLE (6-bit value to character) and
 * DECODE_TABLE (ASCII code to 6-bit value, -1 otherwise) before either public method can run.
 * encode turns each 3 bytes into 4 characters and pads a trailing 1 or 2 bytes. decode first
 * compacts out whitespace with removeWhitespace, checks characters with isBase64Char, and accepts
 * '=' only at the end of the final group. Both return null for null input, and decode also returns
 * null for malformed text.
 */
package com.taobao.cun.bundle.foundation.media.enumeration;

/***
 * Base64编解码类
 */
public final class Base64Codec {
	private static final int ASCII_LIMIT = 128;
	private static final int BASE64_RADIX = 64;
	private static final int BITS_PER_GROUP = 24;
	private static final int BITS_PER_BYTE = 8;
	private static final int DOUBLE_BYTE_BITS = 16;
	private static final int NIBBLE_BITS = 4;
	private static final int SIGN_BIT_MASK = -128;
	private static final char PAD_CHAR = '=';
	private static final byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
	private static final char[] ENCODE_TABLE = new char[BASE64_RADIX];

	static {
		// 初始化解码表
		for (int i = 0; i < ASCII_LIMIT; i++) {
			// Every slot starts at -1 so characters not assigned below, '=' included, read as
			// outside the alphabet.
			DECODE_TABLE[i] = -1;
		}

		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		// 初始化编码表
		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	private static boolean isBase64Char(char c) {
		// The c < 128 test runs first so the table is never indexed past its end; '=' fails
		// because its slot stays -1.
		return c < ASCII_LIMIT && DECODE_TABLE[c] != -1;
	}

	/**
	 * base64编码
	 *
	 * @param bytes 原始字节
	 * @return base64字符串
	 */
	public static String encode(byte[] bytes) {
		if (bytes == null) {
			return null;
		} else {
			// 计算字节数组的bit位数
			int bitCount = bytes.length * BITS_PER_BYTE;
			// 创建结果
			String result = "";
			// 如果为零
			if (bitCount == 0) {
				// 返回空字符串
				result = "";
			} else {
				int i = 0;
				// Leftover bits after whole 24-bit groups can only be 0, 8 or 16, meaning 0, 1 or
				// 2 trailing bytes.
				int reserveBit = bitCount % BITS_PER_GROUP;
				int fullByteGroupCount = bitCount / BITS_PER_GROUP;

				int groupCharsCount = (reserveBit != 0) ? fullByteGroupCount + 1 : fullByteGroupCount;
				// A partial group still takes 4 characters: 5 bytes give 40 bits, one full group
				// plus 16 leftover bits, so 8 characters.
				char[] encodedChars = new char[4 * groupCharsCount];
				int j = 0;

				for (i = 0; i < fullByteGroupCount; i++) {
					byte b1 = bytes[j++];
					byte b2 = bytes[j++];
					byte b3 = bytes[j++];
					byte l2 = (byte) (b2 & 0x0f);
					byte l1 = (byte) (b1 & 0x03);
					// For a negative byte >> copies the sign bit in, and the XOR clears those
					// extra bits: 0x80 (-128) shifts to 0xFFFFFFE0, XOR 0xc0 leaves low byte 0x20
					// = 32, the same as 128 shifted right by 2. h2 and h3 use 0xf0 and 0xfc the
					// same way to keep 4 and 2 bits.
					byte h1 =
							(byte) (((b1 & Base64Codec.SIGN_BIT_MASK) == 0) ? b1 >> 2 : ((b1 >> 2) ^
									0xc0));
					byte h2 =
							(byte) (((b2 & Base64Codec.SIGN_BIT_MASK) == 0) ? b2 >> 4 : ((b2 >> 4) ^
									0xf0));
					byte h3 =
							(byte) (((b3 & Base64Codec.SIGN_BIT_MASK) == 0) ? b3 >> 6 : ((b3 >> 6) ^
									0xfc));

					encodedChars[i * 4 + 0] = ENCODE_TABLE[h1];
					// The second character joins the low 2 bits of b1 with the high 4 bits of b2;
					// the third joins the low 4 bits of b2 with the high 2 bits of b3.
					encodedChars[i * 4 + 1] = ENCODE_TABLE[h2 | (l1 << 4)];
					encodedChars[i * 4 + 2] = ENCODE_TABLE[l2 << 2 | h3];
					encodedChars[i * 4 + 3] = ENCODE_TABLE[b3 & 0x3f];
				}

				i = fullByteGroupCount;
				j = i * 3;

				// One leftover byte gives two characters, the second holding its low 2 bits
				// shifted up with four zero bits below, then two '=' signs.
				if (reserveBit == BITS_PER_BYTE) {
					byte b1 = bytes[j];
					byte l1 = (byte) (b1 & 0x03);
					byte h1 =
							(byte) (((b1 & Base64Codec.SIGN_BIT_MASK) == 0) ? b1 >> 2 : ((b1 >> 2) ^
									0xc0));
					encodedChars[i * 4] = ENCODE_TABLE[h1];
					encodedChars[i * 4 + 1] = ENCODE_TABLE[l1 << 4];
					encodedChars[i * 4 + 2] = PAD_CHAR;
					encodedChars[i * 4 + 3] = PAD_CHAR;
				} else if (reserveBit == DOUBLE_BYTE_BITS) {
					byte b1 = bytes[j];
					byte b2 = bytes[j + 1];

					byte l2 = (byte) (b2 & 0x0f);
					byte l1 = (byte) (b1 & 0x03);
					byte h1 =
							(byte) (((b1 & Base64Codec.SIGN_BIT_MASK) == 0) ? b1 >> 2 : ((b1 >> 2) ^
									0xc0));
					byte h2 =
							(byte) (((b2 & Base64Codec.SIGN_BIT_MASK) == 0) ? b2 >> 4 : ((b2 >> 4) ^
									0xf0));

					encodedChars[i * 4] = ENCODE_TABLE[h1];
					encodedChars[i * 4 + 1] = ENCODE_TABLE[h2 | (l1 << 4)];
					encodedChars[i * 4 + 2] = ENCODE_TABLE[l2 << 2];
					encodedChars[i * 4 + 3] = PAD_CHAR;
				}
				result = new String(encodedChars);
			}
			return result;
		}
	}

	/**
	 * 解base64解码
	 *
	 * @param codedString base64字符串
	 * @return 原始字节
	 */
	public static byte[] decode(String codedString) {
		if (codedString == null) {
			return null;
		} else {
			byte[] bytes;
			// toCharArray returns a new array, so the in-place compaction below leaves the
			// caller's string alone.
			char[] codedChars = codedString.toCharArray();

			// Only the first effectiveChars entries are meaningful after this; later entries are
			// leftovers.
			int effectiveChars = Base64Codec.removeWhitespace(codedChars);

			// After whitespace removal the length must be a multiple of 4; otherwise the result is
			// null.
			if (effectiveChars % 4 != 0) {
				return null;
			}

			int byteGroupCount = effectiveChars / 4;

			// Empty or all-whitespace input decodes to an empty array.
			if (byteGroupCount == 0) {
				bytes = new byte[0];
			} else {
				// Sized for a last group without padding; padded endings are copied into a shorter
				// array instead.
				bytes = new byte[3 * byteGroupCount];

				int k = 0;
				int l = 0;
				int i = 0;
				// All groups but the last must be four alphabet characters, so an '=' before the
				// final group makes the result null.
				for (i = 0; i < byteGroupCount - 1; i++) {
					char c1 = codedChars[k++];
					if (!Base64Codec.isBase64Char(c1)) {
						return null;
					}
					char c2 = codedChars[k++];
					if (!Base64Codec.isBase64Char(c2)) {
						return null;
					}
					char c3 = codedChars[k++];
					if (!Base64Codec.isBase64Char(c3)) {
						return null;
					}
					char c4 = codedChars[k++];
					if (!Base64Codec.isBase64Char(c4)) {
						return null;
					}

					// 每次四个 base64char 值
					byte b1 = Base64Codec.DECODE_TABLE[c1];
					byte b2 = Base64Codec.DECODE_TABLE[c2];
					byte b3 = Base64Codec.DECODE_TABLE[c3];
					byte b4 = Base64Codec.DECODE_TABLE[c4];
					// Four 6-bit values rebuild three bytes: 6+2 bits, 4+4 bits, then 2+6 bits.
					bytes[l++] = (byte) (b1 << 2 | b2 >> 4);
					bytes[l++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					bytes[l++] = (byte) ((b3 << 6) | b4);

				}

				// The last group is handled separately because it may end in one or two '='.
				char f = codedChars[k++];
				byte b1 = 0;
				byte b2 = 0;
				char g = 0;
				char h = 0;
				byte b3 = 0;
				byte b4 = 0;

				if (Base64Codec.isBase64Char(f)) {

					// 如果f是base64字符，则g继续判断
					g = codedChars[k++];
					if (!Base64Codec.isBase64Char(g)) {
						return null;
					}
					// 如果f和g都是，base64字符
					b1 = Base64Codec.DECODE_TABLE[f];
					b2 = Base64Codec.DECODE_TABLE[g];
					g = codedChars[k++];
					h = codedChars[k++];
					if (Base64Codec.isBase64Char(g) && Base64Codec.isBase64Char(h)) {
						b3 = Base64Codec.DECODE_TABLE[g];
						b4 = Base64Codec.DECODE_TABLE[h];
						bytes[l++] = (byte) (b1 << 2 | b2 >> 4);
						bytes[l++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
						bytes[l++] = (byte) ((b3 << 6) | b4);
						return bytes;
					} else if (Base64Codec.isPadding(g) && Base64Codec.isPadding(h)) {

						// 如果g和h都是'='，继续判断第二个字符的低四位是否为0
						if ((b2 & 0xf) != 0) {
							return null;
						}

						// The result is the l bytes already decoded plus one byte from the first
						// two characters.
						byte[] storeArray = new byte[l + 1];
						System.arraycopy(bytes, 0, storeArray, 0, l);
						storeArray[l] = (byte) (b1 << 2 | b2 >> 4);

						return storeArray;
					} else if (!Base64Codec.isPadding(g) && Base64Codec.isPadding(h)) {
						// Tracing "TWE=": f 'T' is 19, g 'W' is 22, then g 'E' is 4 and h is '=';
						// 4 & 3 is 0, so 19<<2 | 22>>4 = 77 (0x4D) and (22&0xf)<<4 | 4>>2 = 97
						// (0x61) are returned.
						b3 = Base64Codec.DECODE_TABLE[g];
						// 判断第三个字符的低两位是否为0
						if ((b3 & 3) != 0) {
							return null;
						}

						byte[] storeArray = new byte[l + 2];
						System.arraycopy(bytes, 0, storeArray, 0, l);
						storeArray[l] = (byte) (b1 << 2 | b2 >> 4);
						storeArray[l + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
						return storeArray;
					}
				}
				// Reached when the last group's first character is outside the alphabet, or its
				// last two characters match none of the three accepted patterns, such as '='
				// followed by a letter.
				return null;
			}
			// Only the zero-group case gets here, because every nonempty input returns inside the
			// branch above.
			return bytes;
		}
	}

	/**
	 * 从字符数组中去除空白字符
	 *
	 * @param data 原始字符
	 * @return 去除空白后的有效长度
	 */
	private static int removeWhitespace(char[] data) {
		if (data == null) {
			return 0;
		}

		// j is the write position: kept characters slide left over removed whitespace and keep
		// their order.
		int j = 0;
		int length = data.length;

		for (int i = 0; i < length; i++) {
			if (!Base64Codec.isWhitespace(data[i])) {
				data[j++] = data[i];
			}
		}

		return j;
	}

	private static boolean isWhitespace(char c) {
		boolean result = false;
		// Only space, CR, LF and tab count; any other whitespace stays in and then fails the
		// alphabet check.
		if ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t')) {
			result = true;
		}
		return result;
	}

	private static boolean isPadding(char octect) {
		boolean result = false;
		if (octect == PAD_CHAR) {
			result = true;
		}
		return result;
	}
}
