// Stand-in for the kernel's engine base (com.alibaba.ariver.engine.BaseEngineImpl): an engine that holds the
// JS API bridge its calls go through, which may be replaced.
package com.alibaba.ariver.engine;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;

public abstract class BaseEngineImpl implements RVEngine {
    private NativeBridge nativeBridge;

    @Override
    public NativeBridge getBridge() {
        return nativeBridge;
    }

    public void setNativeBridge(NativeBridge nativeBridge) {
        this.nativeBridge = nativeBridge;
    }
}
