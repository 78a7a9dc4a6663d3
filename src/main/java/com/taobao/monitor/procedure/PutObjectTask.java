/*
 * Stores a module name and an object reference, not a copy of the object, and calls the wrapper's
 * ProcedureImpl.putObject with them when the posted task runs.
 */
package com.taobao.monitor.procedure;

class PutObjectTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Object value;

    PutObjectTask(ProcedureWrapper wrapper, String module, Object value) {
        this.wrapper = wrapper;
        this.module = module;
        this.value = value;
    }

    @Override
    public void run() {
        this.wrapper.impl.putObject(this.module, this.value);
    }
}
