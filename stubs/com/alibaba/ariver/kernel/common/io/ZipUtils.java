// Stand-in for the kernel's zip helper (com.alibaba.ariver.kernel.common.io.ZipUtils).
package com.alibaba.ariver.kernel.common.io;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks a zip stream into the folder; entries that would leave the folder are skipped. */
    public static boolean unZip(InputStream in, String dir) {
        try {
            File root = new File(dir).getCanonicalFile();
            ZipInputStream zip = new ZipInputStream(in);
            ZipEntry entry;
            byte[] buf = new byte[4096];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(root, entry.getName()).getCanonicalFile();
                if (!file.getPath().startsWith(root.getPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
