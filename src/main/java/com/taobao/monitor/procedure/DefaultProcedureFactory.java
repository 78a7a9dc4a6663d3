/*
 * Builds working procedures: each name becomes a ProcedureImpl set up from a ProcedureConfig, then
 * wrapped in a ProcedureWrapper so later calls are posted as tasks. When no config is given, a
 * config is built with no collector, async and silent set, and the current active stage as parent.
 */
package com.taobao.monitor.procedure;

import unnamed.DataCollector;
import unnamed.Global;

public class DefaultProcedureFactory implements ProcedureFactory {

    @Override
    public Procedure createProcedure(String name) {
        // Default config: no DataCollector, async, silent, with the active stage from
        // Global.stages as parent.
        ProcedureConfig procedureConfig = new ProcedureConfig.Builder().setCollectable(false).setAsync(true).setSilent(true).setProcedure(Global.stages.getActiveStage()).build();
        return createProcedure(name, procedureConfig);
    }

    @Override
    public Procedure createProcedure(String name, ProcedureConfig config) {
        // 创建 ProcedureImpl 实例时使用配置对象
        ProcedureImpl procedureImpl = buildProcedure(name, config == null ? new ProcedureConfig.Builder().setCollectable(false).setAsync(true).setSilent(true).setProcedure(Global.stages.getActiveStage()).build() : config);
        return new ProcedureWrapper(procedureImpl);
    }

    private ProcedureImpl buildProcedure(String name, ProcedureConfig config) {
        Procedure pro = config.getProcedure();
        // A parent of the no-op DEFAULT is swapped for the stage that is active at build time.
        if (pro == Procedure.DEFAULT) {
            pro = Global.stages.getActiveStage();
        }
        ProcedureImpl procedureImpl = new ProcedureImpl(name, pro, config.isAsync(), config.isSilent());
        // Only collectable configs get a DataCollector attached.
        if (config.isCollectable()) {
            procedureImpl.addCollector(new DataCollector());
        }
        return procedureImpl;
    }

}
