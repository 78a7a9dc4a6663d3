/*
 * Converts between raw bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet
 * with '=' padding. A static initializer fills two lookup tables once, and both conversions read
 * them. ENCODE_TABLE maps a 6-bit value to its character. DECODE_TABLE maps an ASCII code back to
 * that value, or to -1. encode cuts the input into 3-byte groups, writes four characters for each,
 * and pads the tail. decode strips whitespace from a copy of the string, then checks and rebuilds
 * 4-character groups, and allows padding only in the last group.
 */
package com.taobao.cun.util;

/**
 * Base64 工具类.
 */
public final class Base64Util {

    /**
     * Indexed by ASCII code 0-127 and holds 0-63 for alphabet characters and -1 otherwise, so any
     * index must first be checked to be below 128.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    private static final char PAD_CHAR = '=';

    private static final int ALPHABET_SIZE = 64;

    // 请勿修改顺序
    private static final char[] ENCODE_TABLE = new char[64];

    private static final int BYTE_BITS = 8;

    private static final int NIBBLE_BITS = 4;

    private static final int BITS_PER_GROUP = 24;

    /**
     * As an int this is 0xFFFFFF80, so (b & SIGN_MASK) == 0 tests that the byte's top bit is
     * clear, meaning the byte is non-negative.
     */
    private static final int SIGN_MASK = -128;

    private static final int ASCII_SIZE = 128;

    /**
     * Equals 16, the bit remainder when the input length is 2 more than a multiple of 3.
     */
    private static final int PAD_SHIFT = 0x10;

    static {
        // 初始化 decode table
        for (int i = 0; i < ASCII_SIZE; i++) {
            // Every code starts invalid, and only the alphabet characters set below are
            // overwritten.
            DECODE_TABLE[i] = -1;
        }
        // 大写
        for (int i = (int)'Z'; i >= (int)'A'; i--) {
            DECODE_TABLE[i] = (byte)(i - (int)'A');
        }
        // 小写
        for (int i = (int)'z', end = 26; i >= (int)'a'; i--) {
            // Lowercase continues after the 26 capitals, so 'a' gets 26 and 'z' gets 51; the
            // digits then start at 52.
            DECODE_TABLE[i] = (byte)(i - (int)'a' + end);
        }
        // 数字 0~9
        for (int i = (int)'9', end = 52; i >= (int)'0'; i--) {
            DECODE_TABLE[i] = (byte)(i - (int)'0' + end);
        }
        // + and /
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // 初始化 encode table
        // A-Z
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char)('A' + i);
        }
        // a-z
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char)('a' + j);
        }
        // 0-9
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char)('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * base64 允许的字符: A-Za-z0-9+/
     */
    private static boolean isBase64Char(char ch) {
        // The range check must come first, because a char of 128 or more would index past the
        // 128-entry table.
        return ch < ASCII_SIZE && DECODE_TABLE[ch] != -1;
    }

    /**
     * 对输入字节进行编码
     *
     * @param in 输入字节
     * @return 编码后的 base64 字符串. 若 input 为 null, 则返回 null.
     */
    public static String encode(byte[] in) {
        if (in == null) {
            return null;
        }

        // 不分组, 则总位数
        int totalBitCount = in.length * BYTE_BITS;
        // 分组后剩余的位数
        int leftover = totalBitCount % BITS_PER_GROUP;
        // 一共可以分成多少组
        int groupCount = totalBitCount / BITS_PER_GROUP;

        // Empty input returns an empty string before any array is allocated.
        if (totalBitCount == 0) {
            return "";
        }

        // 结果字符数组, 为 4 的整数倍
        char[] out = new char[(leftover != 0 ? groupCount + 1 : groupCount) * 4];

        byte b0;
        byte b1;
        byte b2;
        byte b0s;
        byte b1s;
        byte b2s;
        byte app0;
        byte app1;
        byte app2;
        byte app3;
        int i = 0;
        int j = 0;

        for (int k = 0; k < groupCount; k++) {
            // 分组, 取出一组 3 字节
            b0 = in[j++];
            b1 = in[j++];
            b2 = in[j++];

            // 取第二个字节的低 4 位, 重新组装
            b1s = (byte)(b1 & 0x0f);
            // 取第一个字节的低 2 位, 重新组装
            b0s = (byte)(b0 & 0x03);
            // 右移, 负数时去掉符号扩展出的高位
            b0 = (b0 & SIGN_MASK) == 0 ? (byte)(b0 >> 2) :
                (byte)(b0 >> 2 ^ 0xc0);
            // A right shift of a negative byte fills the top bits with 1s, and XOR with 0xf0
            // clears those copied sign bits so b1 lands in 0-15, just as 0xc0 keeps b0 in 0-63 and
            // 0xfc keeps b2s in 0-3.
            b1 = (b1 & SIGN_MASK) == 0 ? (byte)(b1 >> 4) :
                (byte)(b1 >> NIBBLE_BITS ^ 0xf0);
            b2s = (b2 & SIGN_MASK) == 0 ? (byte)(b2 >> 6) :
                (byte)(b2 >> 6 ^ 0xfc);

            // The four indices are b0's top six bits; b0's low two bits above b1's high four; b1's
            // low four above b2's high two; and b2's low six.
            app0 = b0;
            app1 = (byte)(b1 | b0s << NIBBLE_BITS);
            app2 = (byte)(b1s << 2 | b2s);
            app3 = (byte)(b2 & ALPHABET_SIZE - 1);

            out[i++] = ENCODE_TABLE[app0];
            out[i++] = ENCODE_TABLE[app1];
            out[i++] = ENCODE_TABLE[app2];
            out[i++] = ENCODE_TABLE[app3];
        }
        // 只剩余一字节, 需要补齐 == 以保证 4 位整数倍
        if (leftover == 8) {
            // Worked example: the single byte 0xFF gives b0 = 63 and b0s = 3, so app1 = 48 and the
            // output is "/w==".
            b0 = in[j];
            b0s = (byte)(b0 & 0x03);
            b0 = (b0 & SIGN_MASK) == 0 ? (byte)(b0 >> 2) :
                (byte)(b0 >> 2 ^ 0xc0);
            app0 = b0;
            app1 = (byte)(b0s << NIBBLE_BITS);
            out[i++] = ENCODE_TABLE[app0];
            out[i++] = ENCODE_TABLE[app1];
            out[i++] = PAD_CHAR;
            out[i++] = PAD_CHAR;
        } else if (leftover == PAD_SHIFT) {
            // 剩下 PAD_SHIFT 位, 只需补齐 = 以保证 4 位整数倍
            b0 = in[j];
            b1 = in[j + 1];
            b1s = (byte)(b1 & 0x0f);
            b0s = (byte)(b0 & 0x03);
            b0 = (b0 & SIGN_MASK) == 0 ? (byte)(b0 >> 2) :
                (byte)(b0 >> 2 ^ 0xc0);
            b1 = (b1 & SIGN_MASK) == 0 ? (byte)(b1 >> 4) :
                (byte)(b1 >> NIBBLE_BITS ^ 0xf0);

            app0 = b0;
            app1 = (byte)(b1 | b0s << NIBBLE_BITS);
            // The third character carries b1's low four bits followed by two zero bits, since
            // there is no third byte.
            app2 = (byte)(b1s << 2);

            out[i++] = ENCODE_TABLE[app0];
            out[i++] = ENCODE_TABLE[app1];
            out[i++] = ENCODE_TABLE[app2];
            out[i++] = PAD_CHAR;
        }
        return new String(out);
    }

    /**
     * 解码 base64 字符串
     *
     * @param input base64字符串
     * @return 解码后的字节. 若解码失败, 则返回 null.
     */
    public static byte[] decode(String input) {
        if (input == null) {
            return null;
        }

        // 去除 input 中的 \t \n \r 及空白
        char[] in = input.toCharArray();
        // Only the first in_len chars of the compacted copy are read afterwards, so whitespace
        // anywhere, even inside a group, is ignored.
        int in_len = stripWhitespace(in);

        // base64 要求输入的字符串数目是 4 的整数倍
        if (in_len % 4 != 0) {
            // Unpadded input such as "QQ" fails here.
            return null;
        }

        // 输入的分组数
        int groupCount = in_len / 4;
        // Empty or whitespace-only input gives an empty array, not null.
        if (groupCount == 0) {
            return new byte[0];
        }

        // Sized for full groups; when the last group has padding, the result is copied into a
        // shorter array below.
        byte[] out = new byte[groupCount * 3];

        int i = 0;
        int j = 0;

        byte app0;
        byte app1;
        byte app2;

        int k;
        // 除最后一组之外, 全部传入保守检查过程
        for (k = 0; k < groupCount - 1; k++) {
            char ch0 = in[i++];
            char ch1 = in[i++];
            char ch2 = in[i++];
            char ch3 = in[i++];

            // 每组都要检查确保是合法 base64 字符(只对有效位检查)
            if (!isBase64Char(ch0)) {
                // '=' is not in the alphabet, so padding in any group before the last is rejected
                // here.
                return null;
            }
            if (!isBase64Char(ch1)) {
                return null;
            }
            if (!isBase64Char(ch2)) {
                return null;
            }
            if (!isBase64Char(ch3)) {
                return null;
            }

            // 把有效位解码出来
            byte d0 = DECODE_TABLE[ch0];
            byte d1 = DECODE_TABLE[ch1];
            byte d2 = DECODE_TABLE[ch2];
            byte d3 = DECODE_TABLE[ch3];
            // 将其恢复以 64 为底的结果
            app0 = (byte)(d0 << 2 | d1 >> NIBBLE_BITS);
            // Each d value is 0-63, so no sign bits enter. app0 takes d0's six bits and d1's top
            // two; app1 takes d1's low four and d2's top four; app2 takes d2's low two and all of
            // d3. The byte casts drop anything above 8 bits.
            app1 = (byte)((d1 & 0x0f) << NIBBLE_BITS | d2 >> 2 & 0x0f);
            app2 = (byte)(d2 << 6 | d3);

            out[j++] = app0;
            out[j++] = app1;
            out[j++] = app2;
        }

        // 最后一组
        // 每组都要检查确保是合法 base64 字符(只对有效位检查)
        char ch0 = in[i++];
        char ch1 = in[i++];

        // The first two characters of the last group must be real data, since every last group
        // yields at least one byte from them.
        if (!isBase64Char(ch0)) {
            return null;
        }
        if (!isBase64Char(ch1)) {
            return null;
        }

        int b0 = DECODE_TABLE[ch0];
        int b1 = DECODE_TABLE[ch1];

        // 最后一组的后两字节
        char ch2 = in[i++];
        char ch3 = in[i++];

        // 将其转换为4 为底的结果且恢复成原始字节
        app0 = (byte)(b0 << 2 | b1 >> NIBBLE_BITS);

        // 若结尾的是 PAD 则做适当调整
        if (isBase64Char(ch2) && isBase64Char(ch3)) {
            // With no padding, the last group yields three bytes like the others and out keeps its
            // full length.
            byte b3 = DECODE_TABLE[ch2];
            byte b4 = DECODE_TABLE[ch3];
            app1 = (byte)((b1 & 0x0f) << NIBBLE_BITS | b3 >> 2 & 0x0f);
            app2 = (byte)(b4 | b3 << 6);

            out[j++] = app0;
            out[j++] = app1;
            out[j++] = app2;
        } else {
            // Two '=' mean one output byte. For "/w==", 63 and 48 give app0 = 252 | 3 = 0xFF, and
            // the low four bits of 48 are 0, so the single byte 0xFF is returned.
            if (isPadding(ch2) && isPadding(ch3)) {
                // 填充前多余的位必须为 0
                if ((b1 & 0x0f) != 0) {
                    return null;
                }

                // Here k is groupCount - 1 and j equals k * 3, so the new array holds the earlier
                // groups plus this one byte.
                byte[] nout = new byte[k * 3 + 1];
                System.arraycopy(out, 0, nout, 0, k * 3);
                nout[j] = app0;
                out = nout;
            } else if (!isPadding(ch2) && isPadding(ch3)) {
                byte b3 = DECODE_TABLE[ch2];
                // 填充前多余的位必须为 0
                if ((b3 & 3) != 0) {
                    return null;
                }

                app1 = (byte)(b3 >> 2 & 0x0f | (b1 & 0x0f) << NIBBLE_BITS);

                byte[] nout = new byte[k * 3 + 2];
                System.arraycopy(out, 0, nout, 0, k * 3);
                nout[j] = app0;
                nout[j + 1] = app1;
                out = nout;
            } else {
                // Any other last pair, such as '=' followed by a data character, is rejected.
                return null;
            }

        }
        return out;
    }

    /**
     * 去除数组中的空格及制表符换行等字符. 原地操作.
     *
     * @param c 字符数组
     * @return 数组 c 中有效的元素数量
     */
    private static int stripWhitespace(char[] c) {
        if (c == null) {
            return 0;
        }

        int in_len = c.length;
        int out_len = 0;

        // out_len never passes i, so each kept char is written at or before its read position;
        // elements past the returned count keep their old values.
        for (int i = 0; i < in_len; i++) {
            if (!isWhitespace(c[i])) {
                c[out_len++] = c[i];
            }
        }

        return out_len;
    }

    /**
     * 判断是否为空白字符
     *
     * @param ch 字符
     * @return 返回 true 当且仅当 ch 为为空白字符
     */
    private static boolean isWhitespace(char ch) {
        // Only these four are skipped; other characters such as form feed are left for the
        // validity checks.
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    /**
     * 判断是否为填充字符
     *
     * @param ch 字符
     * @return 返回 true 当且仅当 ch 为填充字符 '='
     */
    private static boolean isPadding(char ch) {
        return ch == PAD_CHAR;
    }

}
