/*
 * Tests whether the downloader has been initialized by reading a static field of one of its
 * classes: non-null gives SUCCESS and null gives FAIL_UNINIT. The result is tagged COREENV.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class DownloaderInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            if (com.taobao.downloader.b.c != null) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_UNINIT";
                result.message = "downloader未初始化";
            }
        } catch (Throwable t) {
            // Any Throwable, including a class that cannot be loaded, becomes EXCEPTION with the
            // throwable's message.
            result.code = "EXCEPTION";
            result.message = t.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "downloderSDK";
        result.type = Type.COREENV;
        return result;
    }
}
