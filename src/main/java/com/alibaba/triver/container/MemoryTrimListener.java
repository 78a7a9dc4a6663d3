/*
 * A system memory callback; both the trim path and the low-memory path end in the manager's
 * cleanBackgroundProcesses.
 */
package com.alibaba.triver.container;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

/**
 * When the system asks for memory, cleans the mini-program processes in the background.
 */
class MemoryTrimListener implements ComponentCallbacks2 {
    final AppProcessManager manager;

    MemoryTrimListener(AppProcessManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_BACKGROUND and the higher levels, MODERATE and COMPLETE, trigger cleaning.
        // The running-state and UI_HIDDEN levels are lower and are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            manager.cleanBackgroundProcesses();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        manager.cleanBackgroundProcesses();
    }
}
