package com.taobao.cun.bundle.foundation.appeventcenter;

/**
 * Activity生命周期状态
 */
public enum ActivityLifeState {

    /**
     * Activity的onCreate
     */
    CREATED,
    /**
     * Activity的onStart
     */
    STARTED,
    /**
     * Activity的onResumed
     */
    RESUMED,
    /**
     * Activity的onPaused
     */
    PAUSED,
    /**
     * Activity的onStop
     */
    STOPPED,
    /**
     * Activity的onSaveInstanceState
     */
    SAVE_INSTANCE_STATE,
    /**
     * Activity的onDestroyed
     */
    DESTROYED

}
