// Stand-in for the mini-program kernel (com.alibaba.ariver.commonability.file.g); only what the app calls:
// file helpers (exists, size, md5 and sha1 digests in lower-case hex).
package com.alibaba.ariver.commonability.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class g {

    /** Whether the file exists. */
    public static boolean e(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's size in bytes (0 when absent). */
    public static long i(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** The file's md5 digest, or null when it cannot be read. */
    public static String u(String path) {
        return digest(path, "MD5");
    }

    /** The file's sha1 digest, or null when it cannot be read. */
    public static String t(String path) {
        return digest(path, "SHA-1");
    }

    private static String digest(String path, String algorithm) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
