// Stand-in for the kernel's bridge between a render and the app's worker
// (com.alibaba.ariver.engine.api.bridge.RenderBridge).
package com.alibaba.ariver.engine.api.bridge;

public interface RenderBridge {
}
