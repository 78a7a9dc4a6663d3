// Stand-in for the kernel's answer channel of a render's back step
// (com.alibaba.ariver.engine.api.bridge.model.GoBackCallback): whether the render took the step.
package com.alibaba.ariver.engine.api.bridge.model;

public interface GoBackCallback {
    void afterProcess(boolean handled);
}
