// Stand-in for the APM SDK's ProcedureHandler: a procedure whose stage procedures can be set.
package com.taobao.monitor.procedure;

public interface ProcedureHandler extends Procedure {

    void setStartStage(Procedure procedure);

    void setEndStage(Procedure procedure);
}
