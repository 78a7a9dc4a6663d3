// Stand-in for the kernel's engine of an app (com.alibaba.ariver.engine.api.RVEngine).
package com.alibaba.ariver.engine.api;

public interface RVEngine {
    Worker getWorker();
}
