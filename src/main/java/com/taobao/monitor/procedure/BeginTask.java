/*
 * Deferred call that forwards begin to the wrapper's ProcedureImpl when the posted task runs.
 */
package com.taobao.monitor.procedure;

class BeginTask implements Runnable {
    final ProcedureWrapper wrapper;
    BeginTask(ProcedureWrapper wrapper) {
        this.wrapper = wrapper;
    }
    @Override
    public void run() {
        this.wrapper.impl.begin();
    }
}
