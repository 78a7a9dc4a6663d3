/*
 * Holds the start, end and override stage procedures in volatile fields, so a value set on one
 * thread is seen by readers on others. getActiveStage chooses by priority: an enabled override
 * first, then the start stage, then the end stage, and the no-op default last.
 */
package com.taobao.monitor.procedure;

import unnamed.Exported;

public class DefaultStageSet implements StageSet {

    private volatile Procedure startStage;
    private volatile Procedure endStage;
    private final Procedure defaultStage = Procedure.DEFAULT;
    /**
     * Starts as DEFAULT, whose isEnabled is false, so the override is ignored until an enabled
     * procedure replaces it.
     */
    private volatile Procedure overrideStage = Procedure.DEFAULT;

    @Exported
    public Procedure setStartStage(Procedure startStage) {
        this.startStage = startStage;
        return startStage;
    }

    @Override
    public Procedure getStartStage() {
        return startStage;
    }

    @Exported
    public Procedure setEndStage(Procedure endStage) {
        this.endStage = endStage;
        return endStage;
    }

    @Override
    public Procedure getEndStage() {
        return endStage;
    }

    @Override
    public Procedure getActiveStage() {
        // Example: with no override set and only an end stage set, the override check fails and
        // startStage is null, so the end stage is returned.
        if (overrideStage != null && overrideStage.isEnabled()) {
            return overrideStage;
        }
        if (startStage != null) {
            return startStage;
        }
        if (endStage != null) {
            return endStage;
        }
        return defaultStage;
    }

    @Override
    public Procedure getDefaultStage() {
        return defaultStage;
    }

    @Exported
    @Override
    public Procedure getOverrideStage() {
        return overrideStage;
    }

    /**
     * Null resets the field to DEFAULT, so overrideStage is never null.
     */
    public Procedure setOverrideStage(Procedure overrideStage) {
        if (overrideStage == null) {
            this.overrideStage = Procedure.DEFAULT;
        } else {
            this.overrideStage = overrideStage;
        }
        return this.overrideStage;
    }
}
