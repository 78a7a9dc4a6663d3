// Stand-in for the file-system SDK's cache registry (obfuscated name "s"): one cache manager a module
// name, kept under the application's files directory once the file-system adapter is set up; null
// before that.
package com.taobao.alivfssdk.cache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class s {
    private static final s INSTANCE = new s();
    private final Map<String, p> managers = new HashMap<String, p>();

    public static s a() {
        return INSTANCE;
    }

    public synchronized p a(String module) {
        if (com.taobao.alivfsadapter.a.application == null || module == null) {
            return null;
        }
        p manager = managers.get(module);
        if (manager == null) {
            manager = new p(new File(new File(com.taobao.alivfsadapter.a.application.getFilesDir(), "alivfs"), module));
            managers.put(module, manager);
        }
        return manager;
    }
}
