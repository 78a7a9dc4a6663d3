package com.alibaba.triver.preload.annotation;

/**
 * Where a preload job runs: the scheduler's default executor or the UI thread.
 */
public enum PreloadExecutorType {
    /**
     * UI jobs hold the main thread while they run, so they must stay short.
     */
    DEFAULT, UI
}
