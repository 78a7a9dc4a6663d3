/*
 * Keeps a module name and a reference to the tag map, then passes them to the wrapper's
 * ProcedureImpl.putTagMap once the posted task runs.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

class PutTagMapTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Map map;

    PutTagMapTask(ProcedureWrapper wrapper, String module, Map map) {
        this.wrapper = wrapper;
        this.module = module;
        this.map = map;
    }
    @Override
    public void run() {
        this.wrapper.impl.putTagMap(this.module, this.map);
    }
}
