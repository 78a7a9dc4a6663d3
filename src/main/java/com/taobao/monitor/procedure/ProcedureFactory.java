/*
 * Creates Procedure instances by name, optionally with an explicit ProcedureConfig.
 */
package com.taobao.monitor.procedure;

public interface ProcedureFactory {

    Procedure createProcedure(String name);

    Procedure createProcedure(String name, ProcedureConfig config);

}
