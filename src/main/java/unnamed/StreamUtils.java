/*
 * Byte and string stream helpers. The read methods drain an InputStream to end of stream through a
 * 4 KB buffer into a ByteArrayOutputStream. The conversion methods wrap bytes, or ISO-8859-1 text,
 * in a ByteArrayInputStream. None of the methods closes the stream it is given.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    /**
     * Bounds each single read, not the total, which accumulates in memory until end of stream.
     */
    static final int BUFFER_SIZE = 4 * 1024; // 4 KB buffer

    /**
     * 把流中所有的数据读取出来，并按 ISO-8859-1 转换成字符串
     *
     * @param inputStream {@link InputStream}
     * @return String
     * @throws Exception *
     */
    public static String readString(InputStream inputStream) throws
            Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[BUFFER_SIZE];
        int count = -1;
        // read may return fewer bytes than asked, so only count bytes are copied. The loop ends
        // only when read returns -1.
        while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        byte rst[] = byteArrayOutputStream.toByteArray();
        // ISO-8859-1 maps each byte to one char of the same value, so this and stringToStream
        // round-trip any byte sequence.
        return new String(rst, "ISO-8859-1");
    }

    public static String readString(InputStream inputStream,String codeFormat) throws
            Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[BUFFER_SIZE];
        int count = -1;
        while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        byte rst[] = byteArrayOutputStream.toByteArray();
        // codeFormat is a charset name, and an unknown name throws UnsupportedEncodingException.
        return new String(rst, codeFormat);
    }

    /**
     * 把字符串转换为流
     *
     * @param string 待转换的String
     * @return {@link InputStream}
     * @throws Exception *
     */
    public static InputStream stringToStream(String string) throws
            Exception {
        // Characters above U+00FF have no ISO-8859-1 byte, and getBytes replaces them.
        ByteArrayInputStream stream = new ByteArrayInputStream(string.getBytes("ISO-8859-1"));
        return stream;
    }

    /**
     * 从流中读取所有的数据
     *
     * @param inputStream {@link InputStream}
     * @return byte[]
     * @throws IOException *
     */
    public static byte[] readBytes(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[BUFFER_SIZE];
        int count = -1;
        while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
            byteArrayOutputStream.write(buffer, 0, count);
        }
        byte rst[] = byteArrayOutputStream.toByteArray();
        return rst;
    }

    public static InputStream bytesToStream(byte[] bytes)
            throws Exception {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        return inputStream;
    }

    public static String bytesToString(byte[] bytes) throws Exception {
        // The result equals decoding the bytes directly as ISO-8859-1.
        InputStream inputStream = bytesToStream(bytes);
        String output = readString(inputStream);
        return output;
    }
}
