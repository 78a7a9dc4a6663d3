/*
 * Bridges the serial task manager's download-finished callback to a caller-supplied
 * TemplateDownloaderCallback, forwarding the result object unchanged.
 */
package com.taobao.android.dinamic.tempate;

import unnamed.DebugConfig;
import unnamed.DinamicLog;

class TemplateDownloaderCallbackAdapter implements SerialTaskManager.DownloadCallback {
    final DTemplateManager templateManager;
    final TemplateDownloaderCallback callback;

    TemplateDownloaderCallbackAdapter(DTemplateManager templateManager, TemplateDownloaderCallback callback) {
        this.templateManager = templateManager;
        this.callback = callback;
    }

    @Override
    public void onDownloadFinished(TemplateDownloadResult result) {
        TemplateDownloaderCallback callback = this.callback;
        // With no callback the result is dropped; it is logged only when DebugConfig reports debug
        // mode, and both branches return without forwarding.
        if (callback == null) {
            if (DebugConfig.isDebug()) {
                DinamicLog.logDebug("DTemplateManager", "DinamicTemplateDownloaderCallback is null");
                return;
            }
            return;
        } else {
            callback.onTemplatesDownloaded(result);
            return;
        }
    }
}
