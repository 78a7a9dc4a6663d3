/*
 * Stores a module name and a tag value reference taken at call time and hands them to the
 * wrapper's ProcedureImpl.putTag when the task runs.
 */
package com.taobao.monitor.procedure;

class PutTagTask implements Runnable {
    final ProcedureWrapper wrapper;
    final String module;
    final Object value;

    PutTagTask(ProcedureWrapper wrapper, String module, Object value) {
        this.wrapper = wrapper;
        this.module = module;
        this.value = value;
    }

    @Override
    public void run() {
        this.wrapper.impl.putTag(this.module, this.value);
    }
}
