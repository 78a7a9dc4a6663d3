// Stand-in for the file-system SDK's cache manager of one module (obfuscated name "p"): b() is its
// file cache.
package com.taobao.alivfssdk.cache;

import java.io.File;

public class p {
    private final ac cache;

    p(File dir) {
        cache = new ac(dir);
    }

    public ac b() {
        return cache;
    }
}
