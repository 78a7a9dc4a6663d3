package com.alibaba.triver.container;

import com.alibaba.triver.preload.core.PreloadScheduler;

import java.util.HashMap;

/**
 * After a mini-program process died, runs the preload jobs of that point.
 */
class PreloadDiedTask implements Runnable {
    final AppProcessManager.ProcessDeathRecipient recipient;

    PreloadDiedTask(AppProcessManager.ProcessDeathRecipient recipient) {
        this.recipient = recipient;
    }

    @Override
    public void run() {
        // Each run dispatches the point with a new, empty parameter map; the recipient field is
        // not passed along.
        PreloadScheduler.getInstance().dispatchPoint(PreloadScheduler.PointType.PROCESS_DIED, new HashMap<String, Object>());
    }
}
