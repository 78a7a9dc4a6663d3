/*
 * A TimerTask that calls RemoteLogUploader.flushLogs each time a Timer runs it.
 */
package com.taobao.weaver.log;

import java.util.TimerTask;

final class UploadTask extends TimerTask {
    @Override
    public void run() {
        RemoteLogUploader.flushLogs();
    }
}
