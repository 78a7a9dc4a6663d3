// Stand-in for the kernel's note of a page's JS worker (com.alibaba.ariver.engine.api.model.WorkerStore),
// kept in the page's data.
package com.alibaba.ariver.engine.api.model;

public class WorkerStore {
    public String workerId;
}
