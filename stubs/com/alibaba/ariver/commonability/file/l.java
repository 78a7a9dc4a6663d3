// Stand-in for the kernel's file helper (com.alibaba.ariver.commonability.file.l, obfuscated name): c(name)
// gives the name a file may carry on disk.
package com.alibaba.ariver.commonability.file;

public class l {
    public static String c(String name) {
        return name == null ? null : name.replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
