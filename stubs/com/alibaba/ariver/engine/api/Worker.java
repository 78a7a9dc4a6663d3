// Stand-in for the kernel's JS worker (com.alibaba.ariver.engine.api.Worker); no JavaScript runs here.
package com.alibaba.ariver.engine.api;

public interface Worker {
    default void setStartupParams(android.os.Bundle startupParams) {
    }

    default void setWorkerId(String workerId) {
    }

    default void setRenderReady() {
    }

    /** Hands the start-up params to the worker's script and runs it. */
    default void tryToInjectStartupParamsAndPushWorker() {
    }

    default void destroy() {
    }
}
