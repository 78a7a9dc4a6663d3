// Stand-in for the hybrid WebView container's digest helper: MD5 of the bytes.
package android.taobao.windvane.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class g {
    public static byte[] d(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
