/*
 * Fallback factory that ignores the name and config and always returns the shared no-op
 * Procedure.DEFAULT.
 */
package com.taobao.monitor.procedure;

class NoOpProcedureFactory implements ProcedureFactory {

    @Override
    public Procedure createProcedure(String name) {
        return Procedure.DEFAULT;
    }

    @Override
    public Procedure createProcedure(String name, ProcedureConfig config) {
        return Procedure.DEFAULT;
    }
}
