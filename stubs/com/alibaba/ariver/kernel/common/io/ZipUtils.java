// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.io.ZipUtils); only what the app calls.
package com.alibaba.ariver.kernel.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks a zip stream into a directory; entries that would leave it are skipped. */
    public static boolean unZip(InputStream inputStream, String dir) {
        File root = new File(dir);
        try {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipInputStream zip = new ZipInputStream(inputStream);
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
