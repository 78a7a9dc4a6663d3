// Stand-in for the kernel's answer channel of an engine's setup
// (com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback).
package com.alibaba.ariver.engine.api.bridge.model;

public interface EngineSetupCallback {
}
