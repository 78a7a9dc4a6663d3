// Stand-in for the kernel's engine router (com.alibaba.ariver.engine.api.EngineRouter): the engine's workers by id.
package com.alibaba.ariver.engine.api;

public interface EngineRouter {
    Worker getWorkerById(String workerId);
}
