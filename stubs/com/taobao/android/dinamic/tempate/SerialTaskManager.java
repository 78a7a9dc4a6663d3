// Stand-in for the old Dinamic SDK's serial template downloader: only its download task's pending
// lists, its progress result (the templates added and updated since the last one) and its callback,
// which gets each progress result; it downloads nothing.
package com.taobao.android.dinamic.tempate;

import java.util.ArrayList;

public class SerialTaskManager {

    interface DownloadCallback {
        void onDownloadFinished(TemplateDownloadResult result);
    }

    static class DownloadTask {
        final DownloadCallback callback;
        boolean cancelled;
        final ArrayList<DinamicTemplate> pendingAdded = new ArrayList<DinamicTemplate>();
        final ArrayList<DinamicTemplate> pendingUpdated = new ArrayList<DinamicTemplate>();

        DownloadTask(DownloadCallback callback) {
            this.callback = callback;
        }

        static TemplateDownloadResult buildProgressResult(DownloadTask task) {
            TemplateDownloadResult result = new TemplateDownloadResult();
            result.addedTemplates = new ArrayList<DinamicTemplate>(task.pendingAdded);
            result.updatedTemplates = new ArrayList<DinamicTemplate>(task.pendingUpdated);
            return result;
        }

        void publishProgress(TemplateDownloadResult[] results) {
            for (TemplateDownloadResult result : results) {
                callback.onDownloadFinished(result);
            }
        }
    }
}
