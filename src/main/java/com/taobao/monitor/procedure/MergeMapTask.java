/*
 * Captures a module name and map at call time and passes them to the wrapper's
 * ProcedureImpl.mergeMap when run; the map is held by reference.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

class MergeMapTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Map map;

    MergeMapTask(ProcedureWrapper wrapper, String module, Map map) {
        this.wrapper = wrapper;
        this.module = module;
        this.map = map;
    }

    @Override
    public void run() {
        this.wrapper.impl.mergeMap(this.module, this.map);
    }
}
