// Stand-in for the file-system SDK's file helper (obfuscated name a): a(File) deletes a file or a
// directory with all it holds.
package com.taobao.alivfssdk.fresco.common.file;

import java.io.File;

public class a {
    public static boolean a(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                a(child);
            }
        }
        return file.delete();
    }
}
