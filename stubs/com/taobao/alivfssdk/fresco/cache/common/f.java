// Stand-in for the file-system SDK's cache event sink (obfuscated name f): the one instance a()
// gives; it hears nothing on this machine.
package com.taobao.alivfssdk.fresco.cache.common;

public class f {
    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }
}
