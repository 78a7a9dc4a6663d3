// Stand-in for the kernel's file helper (com.alibaba.ariver.kernel.common.utils.FileUtils).
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {

    /** Joins two path parts with one '/'. */
    public static String combinePath(String base, String path) {
        if (base == null || base.isEmpty()) {
            return path;
        }
        if (path == null || path.isEmpty()) {
            return base;
        }
        return base.endsWith("/") == path.startsWith("/")
                ? (base.endsWith("/") ? base + path.substring(1) : base + "/" + path) : base + path;
    }

    /** Deletes a file or a folder with everything in it. */
    public static boolean delete(java.io.File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The text (UTF-8) of the file at the path, or null when it can't be read. */
    public static String read(String path) {
        java.io.File file = new java.io.File(path);
        if (!file.isFile()) {
            return null;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public static boolean exists(java.io.File file) {
        return file != null && file.exists();
    }

    /** Makes an empty file at the path, with its folders; false when it can't. */
    public static boolean create(String path) {
        java.io.File file = new java.io.File(path);
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
