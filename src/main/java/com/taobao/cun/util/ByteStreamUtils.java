/*
 * Static helpers for little-endian binary encoding, stream reading and copying, file and object
 * persistence, and HTTP download. Numbers are written low byte first. writeBytes frames an array
 * as a four-byte length followed by the bytes, and readBytes reverses that through readExactly.
 * The file helpers read whole files into memory under size caps, write by deleting and recreating
 * the target, and close streams through closeQuietly so closing never raises. writeSecureObject
 * and readSecureObject put a password-keyed crypt call from a platform service around serialize
 * and deserialize.
 */
package com.taobao.cun.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.BundlePlatform;
import unnamed.EnvNameResolver;
import unnamed.RuntimeConfig;

/**
 * 处理字节流
 */
public class ByteStreamUtils {

    /**
     * 写长整形数
     */
    public static void writeLong(long v, byte[] buffer, int offset) {

        if (buffer == null) {
            return;
        }
        // Nothing is written when eight bytes would not fit, so a 10-byte buffer accepts offsets 0
        // to 2 only. The low byte goes first, so v = 0x0102 becomes 02 01 00 00 00 00 00 00 at
        // offset.
        if ((offset >= 0) && (offset <= (buffer.length - 8))) {
            for (int i = offset, end = offset + 8; i < end; i++, v >>= 8)
                buffer[i] = (byte) (v & 0xFF);
        }
    }

    /**
     * 写长整形数
     */
    public static void writeLong(long v, OutputStream outstream) throws IOException {
        // Uses the same low-byte-first order as the array form, with one write call per byte.
        for (int i = 0; i < 8; i++, v >>= 8)
            outstream.write((byte) (v & 0xFF));
    }

    /**
     * 写整形数
     */
    public static void writeInt(int v, byte[] buffer, int offset) {

        if (buffer == null) {
            return;
        }
        // Skipped silently when fewer than four bytes remain after offset; v = 258 (0x102) writes
        // 02 01 00 00.
        if ((offset >= 0) && (offset <= (buffer.length - 4))) {
            for (int i = offset, end = offset + 4; i < end; i++, v >>= 8)
                buffer[i] = (byte) (v & 0xFF);
        }
    }

    /**
     * 写整形数
     */
    public static void writeInt(int v, OutputStream outstream) throws IOException {
        for (int i = 0; i < 4; i++, v >>= 8)
            outstream.write((byte) (v & 0xFF));
    }

    /**
     * 写字节流
     */
    public static void writeBytes(byte[] vs, OutputStream outstream) throws IOException {

        if (vs == null) {
            return;
        }
        // The length prefix tells readBytes how many bytes follow; a null array writes nothing,
        // not even a prefix.
        writeInt(vs.length, outstream);
        outstream.write(vs);
    }

    /**
     * 读取长整型
     */
    public static long readLong(byte[] buffer, int offset) {

        if (buffer == null) {
            return 0;
        }
        long v = 0;
        // An out-of-range offset returns 0, the same value as a stored zero.
        if ((offset >= 0) && (offset <= (buffer.length - 8))) {
            // Walks from the highest byte down so each shift moves the bytes read so far upward;
            // bytes 02 01 00 00 00 00 00 00 give 0x0102.
            for (int i = offset - 1 + 8; i >= offset; i--)
                v = (v << 8) | (buffer[i] & 0xFF);
        }
        return v;
    }

    /**
     * 读取长整型
     */
    public static long readLong(InputStream inputstream) throws IOException {
        long v = 0;
        for (int i = 0, shift = 0; i < 8; i++, shift += 8) {
            int bt = inputstream.read();
            // Running out mid-value throws instead of returning a partial number.
            if (bt == -1) {
                throw new IOException("No more available input!");
            } else {
                // The cast to long must come before the shift, because an int shifted by 32 or
                // more would wrap around.
                v |= (long) (bt & 0xFF) << shift;
            }
        }
        return v;
    }

    /**
     * 读取整形数
     */
    public static int readInt(byte[] buffer, int offset) {
        if (buffer == null) {
            return 0;
        }
        int v = 0;
        if ((offset >= 0) && (offset <= (buffer.length - 4))) {
            for (int i = offset - 1 + 4; i >= offset; i--)
                v = (v << 8) | (buffer[i] & 0xFF);
        }
        return v;
    }

    /**
     * 读取整形数
     */
    public static int readInt(InputStream inputstream) throws IOException {

        int v = 0;
        for (int i = 0, shift = 0; i < 4; i++, shift += 8) {
            int bt = inputstream.read();
            if (bt == -1) {
                throw new IOException("No more available input!");
            } else {
                // At shift 24 the top byte can set the sign bit, so stored bytes FF FF FF FF read
                // back as -1.
                v |= (bt & 0xFF) << shift;
            }
        }
        return v;
    }

    /**
     * 读取字节流
     */
    public static byte[] readBytes(InputStream inputstream) throws IOException {

        int len;
        byte vs[];
        len = readInt(inputstream);
        // A negative prefix returns null, while a zero prefix returns an empty array because
        // readExactly's loop never runs.
        if (len < 0) {
            return null;
        }
        vs = readExactly(inputstream, len);
        return vs;
    }

    /**
     * 按实际到达的数据逐块读取指定长度的字节，数据不足时抛出异常
     */
    private static byte[] readExactly(InputStream inputstream, int len) throws IOException {
        // The initial capacity is capped at 8192, so a huge length prefix does not allocate its
        // full size before any data arrives; the buffer grows only as bytes actually come in.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] chunk = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            // read may return fewer bytes than requested, so the loop repeats until remaining
            // reaches zero.
            int readLen = inputstream.read(chunk, 0, Math.min(chunk.length, remaining));
            if (readLen == -1) {
                // End of stream before len bytes throws, so callers never receive a short array.
                throw new IOException();
            }
            out.write(chunk, 0, readLen);
            remaining -= readLen;
        }
        return out.toByteArray();
    }

    /**
     * 读字节流
     */
    public static int readFully(InputStream inputstream, byte buffer[], int offset) throws IOException {

        int len = 0, readLen;
        // Returns -1 for bad arguments, which sets them apart from the byte count returned
        // otherwise.
        if ((buffer == null) || (buffer.length == 0) || (offset < 0)) {
            return -1;
        }
        // Stops at end of stream or once the buffer is full. A short stream yields a count below
        // buffer.length rather than an exception, and an offset at or past the end yields 0.
        while ((offset < buffer.length) && (readLen = inputstream.read(buffer, offset, (buffer.length - offset))) != -1) {
            offset += readLen;
            len += readLen;
        }
        return len;
    }

    /**
     * 读字节流
     */
    public static void readFully(InputStream inputstream, byte buffer[], int offset, int len) throws IOException {

        // Unlike the three-argument form, reaching end of stream before len bytes throws; readLen
        // starts at 0, so len = 0 returns at once.
        int end = offset + len, readLen = 0;
        while ((offset < end) && ((readLen = inputstream.read(buffer, offset, (end - offset))) != -1)) {
            offset += readLen;
        }
        if (readLen == -1) {
            throw new IOException();
        }
    }

    /**
     * 读字节流
     */
    public static void readFully(RandomAccessFile inputstream, byte buffer[], int offset, int len) throws IOException {

        // Same loop applied to a RandomAccessFile, reading from its current file pointer.
        int end = offset + len, readLen = 0;
        while ((offset < end) && ((readLen = inputstream.read(buffer, offset, (end - offset))) != -1)) {
            offset += readLen;
        }
        if (readLen == -1) {
            throw new IOException();
        }
    }

    /**
     * 读取字符串
     */
    public static String readString(InputStream inputstream) {

        BufferedReader bufferedreader = null;
        String linestr;
        StringBuilder strbuf = new StringBuilder();
        try {
            bufferedreader = new BufferedReader(new InputStreamReader(inputstream));
            // Stops at the first empty line as well as at end of stream, and line breaks are
            // dropped, so "a\nb\n\nc" gives "ab".
            while ((linestr = bufferedreader.readLine()) != null && !linestr.isEmpty()) {
                strbuf.append(linestr);
                // The cap of 50 * 1024 = 51200 characters is checked after each append, so the
                // result can exceed it by up to one line.
                if (strbuf.length() >= 50 * 1024) {
                    break;
                }
            }
        } catch (Exception exception) {
            // Errors are swallowed, and the text gathered so far is still returned.
            if (RuntimeConfig.isDebugRunning()) {
                exception.printStackTrace();
            }
        } finally {
            // Both the caller's stream and the reader are closed here, so the caller cannot go on
            // using the stream.
            closeQuietly(inputstream);
            closeQuietly(bufferedreader);
        }
        return strbuf.toString();
    }

    /**
     * 删除文件夹下所有文件及文件夹本身
     */
    public static boolean deleteRecursively(File fileOrDirectory) {
        // listFiles returns null for a plain file or a missing path, so those skip the loop. The
        // children's delete results are ignored, and only the final delete decides the return
        // value.
        File files[] = fileOrDirectory.listFiles();
        if(files!=null) {
            int count = files.length;
            for (int i = 0; i < count; i++) {
                deleteRecursively(files[i]);
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * 序列化
     */
    public static byte[] serialize(Serializable object) {
        // Stays null when writing fails with an IOException, such as an object graph holding a
        // non-serializable field.
        byte[] serialzieBytes = null;
        ObjectOutputStream out = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            out = new ObjectOutputStream(outStream);
            out.writeObject(object);
            serialzieBytes = outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
            closeQuietly(outStream);
        }
        return serialzieBytes;
    }

    /**
     * 反序列化
     */
    public static Object deserialize(byte[] bytes) {
        // Any failure, including a null array or a class that cannot be resolved, yields null,
        // which cannot be told apart from a serialized null.
        Object result = null;
        ObjectInputStream in = null;
        ByteArrayInputStream inputStream;
        try {
            inputStream = new ByteArrayInputStream(bytes);
            in = new ObjectInputStream(inputStream);
            result = in.readObject();
        } catch (Exception e) {
        } finally {
            closeQuietly(in);
        }
        return result;
    }

    /**
     * Reads a whole file into memory, returning null for a missing file, an empty file, one over 1
     * MiB (1048576 bytes), or any read error.
     */
    public static byte[] readFileBytes(File file) {

        if (file == null || !file.exists()) {
            return null;
        }
        // 大于1M 不允许读出
        long filesize = file.length();
        if (filesize > 1 * 1024 * 1024 || filesize == 0) {
            return null;
        }

        try {
            // 此处filesize 不会出现 负数 所以进行 转换
            byte[] buff = new byte[(int) filesize];
            // The FileInputStream is closed once the read ends.
            FileInputStream in = new FileInputStream(file);
            try {
                // The returned count is ignored; if fewer bytes arrive than filesize, the tail of
                // buff stays zero.
                ByteStreamUtils.readFully(in, buff, 0);
            } finally {
                closeQuietly(in);
            }
            return buff;

        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Replaces the file by creating parent directories, deleting any old file, then writing. Any
     * exception gives false, including the NullPointerException from a file with no parent.
     */
    public static boolean writeFileBytes(File file, byte[] bytes) {
        if (bytes == null) {
            return false;
        }

        FileOutputStream outputStream = null;
        try {
            file.getParentFile().mkdirs();
            file.delete();
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);

        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(outputStream);
        }

        return true;
    }

    /**
     * 将指定的对象，序列化到文件上
     *
     * @param file       序列化文件
     * @param obj        指定的对象
     */
    public static boolean writeObjectToFile(File file, Serializable obj) {

        ObjectOutputStream outputStream = null;
        try {
            // Only IOException is caught here, so a file with no parent directory lets a
            // NullPointerException escape this method.
            file.getParentFile().mkdirs();
            file.delete();
            file.createNewFile();
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(obj);
        } catch (IOException e) {
            return false;
        } finally {
            // 保证流一定会关闭
            closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * 将指定的对象，序列化到文件上进行加密
     *
     * @param file       序列化到的文件
     * @param obj        待序列化的对象
     * @param passwd     加密秘钥
     */
    public static boolean writeSecureObject(File file, Serializable obj, String passwd) {
        // A serialization failure returns false before the file is touched.
        byte[] buffer = serialize(obj);
        if (buffer == null) {
            return false;
        }
        // These steps run outside the try block, so errors here reach the caller. The old file is
        // deleted before crypt runs, so a later failure leaves no file at all.
        file.getParentFile().mkdirs();
        file.delete();
        EnvNameResolver unionCryptoTool = BundlePlatform.getService(EnvNameResolver.class);
        byte[] encData = unionCryptoTool.crypt(passwd, buffer);
        try {
            // copyStream closes both streams itself.
            copyStream(new ByteArrayInputStream(encData),
                    new FileOutputStream(file));
            return true;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
        return false;
    }

    /**
     * 读取加密的对象
     *
     * @param file       存放加密对象的文件
     * @param passwd     解密秘钥
     */
    public static Object readSecureObject(File file, String passwd) {
        byte[] buffer = null;
        // Empty or missing files (length 0) and files of 512 KiB (524288 bytes) or more return
        // null; this is half the cap used by readFileBytes.
        int len = (int) file.length();
        if (len <= 0 || len >= 1024 * 512) {
            return null;
        }
        buffer = new byte[len];
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                ByteStreamUtils.readFully(in, buffer, 0);
            } finally {
                closeQuietly(in);
            }
        } catch (Exception exp) {
            // A file that fails to read is deleted before null is returned.
            file.delete();
            CunLogger.logStackTrace(exp);
            buffer = null;
        }
        if (buffer == null) {
            return null;
        }
        EnvNameResolver unionCryptoTool = BundlePlatform.getService(EnvNameResolver.class);
        // The same crypt call used by writeSecureObject is applied to the file bytes with the
        // password before deserializing.
        buffer = unionCryptoTool.crypt(passwd, buffer);
        if (buffer == null || buffer.length <= 0) {
            return null;
        }
        return deserialize(buffer);
    }

    /**
     * Returns null for a missing file, for any read or class-resolution error, and for a stored
     * null.
     */
    public static Object readObjectFromFile(File file) {
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            return inputStream.readObject();
        } catch (Exception e) {
        } finally {
            // 保证流一定会关闭
            closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Closes a possibly null resource and discards IOException; the finally blocks in this class
     * rely on it so cleanup never throws.
     */
    public static void closeQuietly(Closeable fp) {
        try {
            if (fp != null) {
                fp.close();
            }
        } catch (IOException e1) {
        }
    }

    /**
     * 下载二进制数据
     */
    public static byte[] downloadBytes(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        URL urlobj = null;
        HttpURLConnection connection = null;
        InputStream inputstream = null;
        byte[] buffer;
        try {
            urlobj = new URL(url);
            connection = (HttpURLConnection) urlobj.openConnection();
            connection.setDoInput(true);
            connection.connect();
            inputstream = connection.getInputStream();
            int contentLength = connection.getContentLength();
            // When the server sends a length, exactly that many bytes are required; a short body
            // makes readExactly throw, and null is returned. The stream and the connection are
            // closed in the finally block.
            if (contentLength >= 0) {
                buffer = readExactly(inputstream, contentLength);
            } else {
                // With no length header (-1), the body is read until end of stream in 8192-byte
                // chunks.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int readLen;
                while ((readLen = inputstream.read(chunk)) != -1) {
                    out.write(chunk, 0, readLen);
                }
                buffer = out.toByteArray();
            }
        } catch (IOException e) {
            // Any IOException gives null, including a malformed URL, a failed connect, or an error
            // status raised by getInputStream.
            buffer = null;
        } finally {
            closeQuietly(inputstream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return buffer;
    }

    /**
     * 拷贝流
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {

        // A null argument returns -1 without closing the other stream. Otherwise it returns the
        // number of bytes copied and closes both streams even when copying fails.
        if (input == null || output == null) {
            return -1;
        }
        try {
            int bufferSize = 1024;
            byte[] buf = new byte[bufferSize];
            int bytesRead;
            int count = 0;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
                count += bytesRead;
            }
            return count;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

}
