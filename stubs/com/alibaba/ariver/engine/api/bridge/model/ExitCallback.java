// Stand-in for the kernel's answer channel of a render's exit
// (com.alibaba.ariver.engine.api.bridge.model.ExitCallback).
package com.alibaba.ariver.engine.api.bridge.model;

public interface ExitCallback {
    void afterProcess(boolean exited);
}
