/*
 * Captures a module name and a copy of the long at call time, then passes both to the wrapper's
 * ProcedureImpl.putLong when the posted task runs.
 */
package com.taobao.monitor.procedure;

class PutLongTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final long value;

    PutLongTask(ProcedureWrapper wrapper, String module, long value) {
        this.wrapper = wrapper;
        this.module = module;
        this.value = value;
    }

    @Override
    public void run() {
        this.wrapper.impl.putLong(this.module, this.value);
    }
}
