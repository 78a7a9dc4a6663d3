/*
 * Keeps a module name and a reference to the map, so later edits to it are seen, and calls
 * ProcedureImpl.putMap with them when run.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

class PutMapTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Map map;
    PutMapTask(ProcedureWrapper wrapper, String module, Map map) {
        this.wrapper = wrapper;
        this.module = module;
        this.map = map;
    }

    @Override
    public void run() {
        this.wrapper.impl.putMap(this.module, this.map);
    }
}
