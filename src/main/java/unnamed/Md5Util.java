/*
 * Produces lowercase hex MD5 digests. checkMd5 streams a file in 100 KB chunks and compares its
 * digest with an expected value, while md5 hashes a string's bytes. Both format through toHex,
 * which emits 32 characters from 16 digest bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Util {
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static boolean checkMd5(String md5, String filename) {
        // A null or empty expected digest counts as a match, and the file is not read.
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        // toHex produces only lowercase letters, so lowercasing here lets an uppercase expected
        // value still match.
        md5 = md5.toLowerCase();
        MessageDigest digest = null;
        FileInputStream in = null;
        FileChannel ch = null;
        if (filename != null) {
            try {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(filename);
                ch = in.getChannel();
                ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 100);
                int count = 0;
                while ((count = ch.read(byteBuffer)) != -1) {
                    digest.update(byteBuffer.array(), 0, count);
                    // Resetting position to 0 makes the next read fill from the start; the limit
                    // stays at capacity, so count marks the valid prefix.
                    byteBuffer.position(0);
                    // Pauses 1 ms per chunk, so a 1 MB file needs 11 reads and at least 11 ms of
                    // sleep.
                    Thread.sleep(1);
                }
                return toHex(digest.digest()).equals(md5);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (ch != null) {
                    try {
                        ch.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    public static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = digest.digest(key.getBytes());
            return toHex(messageDigest);
        } catch (Throwable e) {
            //ignore
        }

        // Returns an empty string on any failure, including a null key.
        return "";
    }

    private static final String toHex(byte[] bytes) {
        final int len = 16;
        char buf[] = new char[2 * len];
        int k = 0;

        for (int i = 0; i < len; i++) {
            byte byte0 = bytes[i];
            // byte0 is sign-extended to int, but the mask keeps one nibble: 0xAB (-85) gives 0xA
            // then 0xB, i.e. "ab".
            buf[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
            buf[k++] = HEX_DIGITS[byte0 & 0xf];
        }
        return new String(buf);
    }
}
