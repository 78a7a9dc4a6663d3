// Stand-in for the kernel's page render (com.alibaba.ariver.engine.api.Render).
package com.alibaba.ariver.engine.api;

public interface Render {
    void reload();

    String getUserAgent();
}
