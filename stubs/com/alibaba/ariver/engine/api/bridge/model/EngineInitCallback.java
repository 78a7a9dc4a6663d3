// Stand-in for the kernel's answer channel of an engine's init
// (com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback).
package com.alibaba.ariver.engine.api.bridge.model;

public interface EngineInitCallback {
    void initResult(boolean success, String message);
}
