/*
 * Process-wide StageSet singleton that forwards every getter to a swappable delegate. It starts
 * with NoOpStageSet, so every stage reads as Procedure.DEFAULT until setDelegate installs another
 * set, such as a DefaultStageSet.
 */
package com.taobao.monitor.procedure;

public class StageManager implements StageSet {

    public static StageManager instance = new StageManager();

    /**
     * Replaced through setDelegate, which returns this for chaining.
     */
    private StageSet delegate = new NoOpStageSet();

    private StageManager() {}

    public StageManager setDelegate(StageSet delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public Procedure getStartStage() {
        return delegate.getStartStage();
    }

    @Override
    public Procedure getEndStage() {
        return delegate.getEndStage();
    }

    @Override
    public Procedure getActiveStage() {
        return delegate.getActiveStage();
    }

    @Override
    public Procedure getDefaultStage() {
        return delegate.getDefaultStage();
    }

    @Override
    public Procedure getOverrideStage() {
        return delegate.getOverrideStage();
    }
}
