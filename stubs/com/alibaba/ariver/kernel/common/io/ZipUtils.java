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

    /** Unpacks the zip stream into the directory; entries that would land outside it are skipped. */
    public static boolean unZip(InputStream in, String dir) {
        try {
            File root = new File(dir).getCanonicalFile();
            ZipInputStream zip = new ZipInputStream(in);
            byte[] buf = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File out = new File(root, entry.getName()).getCanonicalFile();
                if (!out.getPath().startsWith(root.getPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                for (int n; (n = zip.read(buf)) > 0; ) {
                    os.write(buf, 0, n);
                }
                os.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
