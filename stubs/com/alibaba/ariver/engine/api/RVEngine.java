// Stand-in for the kernel's engine of an app (com.alibaba.ariver.engine.api.RVEngine).
package com.alibaba.ariver.engine.api;

public interface RVEngine {
    Worker getWorker();

    /** The bridge the pages' JS API calls go through (none for an engine that runs no page). */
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
