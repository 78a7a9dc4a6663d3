// Stand-in for the windmill bridge's call-result callback (com.taobao.windmill.bridge.a, obfuscated):
// a() when the call starts, a(success) or a(success, message) with its outcome.
package com.taobao.windmill.bridge;

public interface a {
    void a();

    void a(boolean success);

    void a(boolean success, String message);
}
