/*
 * Timer task that flushes a download task's progress: under the task's lock, it publishes the
 * templates gathered since the last flush as one progress result, then empties both pending lists.
 * A cancelled task is skipped.
 */
package com.taobao.android.dinamic.tempate;

import java.util.TimerTask;

import unnamed.DinamicLog;

class ProgressFlushTask extends TimerTask {
    final SerialTaskManager.DownloadTask serialTask;

    ProgressFlushTask(SerialTaskManager.DownloadTask task) {
        this.serialTask = task;
    }

    @Override
    public void run() {
        SerialTaskManager.DownloadTask task = this.serialTask;
        // Reading, publishing and clearing all happen under the task's own monitor, so nothing
        // else that syncs on the task can slip between them.
        synchronized (task) {
            if (task.cancelled) {
                return;
            }
            try {
                // Publish what was collected since the last flush, then start over.
                if (task.pendingAdded.size() > 0 || task.pendingUpdated.size() > 0) {
                    task.publishProgress(new TemplateDownloadResult[]{SerialTaskManager.DownloadTask.buildProgressResult(task)});
                    task.pendingAdded.clear();
                    task.pendingUpdated.clear();
                }
            } catch (Exception e) {
                DinamicLog.logError("SerialTaskManager", e, "callback onFinished is error");
            }
        }
    }
}
