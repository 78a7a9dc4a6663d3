// Stand-in for the kernel's engine of an app (com.alibaba.ariver.engine.api.RVEngine).
package com.alibaba.ariver.engine.api;

public interface RVEngine {
    Worker getWorker();

    /** The JS API bridge its calls go through (none by default). */
    default com.alibaba.ariver.engine.api.bridge.NativeBridge getBridge() {
        return null;
    }

    /** Its workers by id (here one worker, whatever the id). */
    default EngineRouter getEngineRouter() {
        return new EngineRouter() {
            @Override
            public Worker getWorkerById(String workerId) {
                return getWorker();
            }
        };
    }
}
