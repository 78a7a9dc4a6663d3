/*
 * Holds a module name and event map taken when putEvent was called and passes them to the
 * wrapper's ProcedureImpl.putEvent when the task runs.
 */
package com.taobao.monitor.procedure;

import java.util.Map;

class PutEventTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Map map;

    PutEventTask(ProcedureWrapper wrapper, String module, Map map) {
        this.wrapper = wrapper;
        this.module = module;
        this.map = map;
    }

    @Override
    public void run() {
        this.wrapper.impl.putEvent(this.module, this.map);
    }
}
