/*
 * Process-wide singleton factory that forwards both createProcedure calls to a replaceable
 * delegate. The delegate starts as the no-op factory, so callers get Procedure.DEFAULT until
 * setDelegate installs a working one.
 */
package com.taobao.monitor.procedure;

public class ProcedureManager implements ProcedureFactory {

    public static ProcedureManager instance = new ProcedureManager();

    private ProcedureFactory delegate = new NoOpProcedureFactory();

    private ProcedureManager() {}

    /**
     * Returns this so the call can be chained after instance.
     */
    public ProcedureManager setDelegate(ProcedureFactory delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public Procedure createProcedure(String name) {
        return delegate.createProcedure(name);
    }

    @Override
    public Procedure createProcedure(String name, ProcedureConfig config) {
        return delegate.createProcedure(name, config);
    }
}
