/*
 * Carries a boolean fixed at call time and applies it through the wrapper's ProcedureImpl.setFlag
 * when the posted task runs.
 */
package com.taobao.monitor.procedure;

class SetFlagTask implements Runnable {
    final ProcedureWrapper wrapper;
    final boolean flag;
    SetFlagTask(ProcedureWrapper wrapper, boolean flag) {
        this.wrapper = wrapper;
        this.flag = flag;
    }
    @Override
    public void run() {
        this.wrapper.impl.setFlag(flag);
    }
}
