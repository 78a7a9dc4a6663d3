// Stand-in for the kernel's file helper (com.alibaba.ariver.commonability.file.FileStreamUtils): copies a
// stream into a file.
package com.alibaba.ariver.commonability.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileStreamUtils {
    public static boolean copyToFile(InputStream in, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
