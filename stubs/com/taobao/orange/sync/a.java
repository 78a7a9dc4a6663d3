// Stand-in for the config SDK's (Orange) server request base (obfuscated name "a"): a subclass gives
// the body (b()), the parameters (a()) and the answer's parsing (b(String)); c() sends it. There is no
// config server here: c() sends nothing and answers null.
package com.taobao.orange.sync;

import java.util.Map;

public abstract class a {
    public a(String scheme, boolean httpsPrefer, String urlSuffix) {
    }

    protected abstract String b();

    protected abstract Map<String, String> a();

    protected abstract Object b(String object);

    public Object c() {
        return null;
    }
}
