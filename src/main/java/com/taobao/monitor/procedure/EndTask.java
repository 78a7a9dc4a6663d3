/*
 * Deferred call that forwards end to the wrapper's ProcedureImpl when the posted task runs.
 */
package com.taobao.monitor.procedure;

class EndTask implements Runnable {
    final ProcedureWrapper wrapper;

    EndTask(ProcedureWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        this.wrapper.impl.end();
    }
}
