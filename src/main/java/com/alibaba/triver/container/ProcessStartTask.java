/*
 * Runnable that, when run, passes the captured launch info and app id to the manager's
 * commitStartActivityInfo; it holds no other state.
 */
package com.alibaba.triver.container;

/**
 * Reports which process slot an app starts in.
 */
class ProcessStartTask implements Runnable {
    final AppProcessManager manager;
    final AppProcessManager.LaunchInfo info;
    final String appId;

    ProcessStartTask(AppProcessManager manager, AppProcessManager.LaunchInfo info, String appId) {
        this.manager = manager;
        this.info = info;
        this.appId = appId;
    }

    @Override
    public void run() {
        manager.commitStartActivityInfo(info, appId);
    }
}
