// Stand-in for the kernel's IO helper (com.alibaba.ariver.kernel.common.utils.IOUtils).
package com.alibaba.ariver.kernel.common.utils;

import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /** The text of an asset, or null when it cannot be read. */
    public static String readAsset(Resources resources, String name) {
        if (resources == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = resources.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            RVLogger.w("AriverKernel:IOUtils", "readAsset " + name + ": " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignore) {
                // nothing to do
            }
        }
    }

    public static byte[] getBuf(int size) {
        return new byte[size];
    }

    public static void returnBuf(byte[] buf) {
    }
}
