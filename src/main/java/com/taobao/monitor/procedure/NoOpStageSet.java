/*
 * StageSet whose every getter returns the shared no-op Procedure.DEFAULT, so StageManager callers
 * get a disabled, usable procedure before a working delegate is set.
 */
package com.taobao.monitor.procedure;

class NoOpStageSet implements StageSet {
    @Override
    public Procedure getStartStage() {
        return Procedure.DEFAULT;
    }

    @Override
    public Procedure getEndStage() {
        return Procedure.DEFAULT;
    }

    @Override
    public Procedure getActiveStage() {
        return Procedure.DEFAULT;
    }

    @Override
    public Procedure getDefaultStage() {
        return Procedure.DEFAULT;
    }

    @Override
    public Procedure getOverrideStage() {
        return Procedure.DEFAULT;
    }
}
