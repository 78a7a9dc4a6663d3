// Stand-in for the push SDK's (Agoo) registration callback (obfuscated name "j"): a(token) on
// success, a(code, message) on failure.
package com.taobao.agoo;

public abstract class j {
    public abstract void a(String token);

    public abstract void a(String code, String message);
}
