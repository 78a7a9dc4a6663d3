/*
 * Receives a ProcedureNode; ProcedureWrapper implements it by forwarding the node to its
 * ProcedureImpl.
 */
package com.taobao.monitor.procedure;

public interface ProcedureListener {
    void onNodeReady(ProcedureNode node);
}
