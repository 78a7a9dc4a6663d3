// Stand-in for the windmill runtime's log service (com.taobao.windmill.service.f, obfuscated).
package com.taobao.windmill.service;

public interface f {
    void d(String tag, String message);
}
