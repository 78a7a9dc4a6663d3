/*
 * When run, registers the given ProcedureImpl as the start stage of its parent, which must be a
 * ProcedureHandler for the cast to succeed.
 */
package com.taobao.monitor.procedure;

class NodeNotifyTask implements Runnable {
    final ProcedureImpl impl;

    NodeNotifyTask(ProcedureImpl impl) {
        this.impl = impl;
    }

    @Override
    public void run() {
        ((ProcedureHandler) this.impl.parent).setStartStage(this.impl);
    }
}
