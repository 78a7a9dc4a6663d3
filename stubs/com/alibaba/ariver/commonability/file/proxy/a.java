// Stand-in for the kernel's file path converter (com.alibaba.ariver.commonability.file.proxy.a, name kept as
// the SDK build ships it): b(path) gives the local file of a program's file path.
package com.alibaba.ariver.commonability.file.proxy;

public class a {
    private static final a sInstance = new a();

    public static a a() {
        return sInstance;
    }

    /** The local path of a program's file path (https://resource/...); other paths come back unchanged. */
    public String b(String apFilePath) {
        return com.alibaba.ariver.commonability.file.a.c(apFilePath);
    }
}
