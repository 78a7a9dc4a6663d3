/*
 * Checks whether the downloader library is integrated by loading one of its classes by name. A
 * failure returns early with FAIL_EMPTY; otherwise the code is SUCCESS. The result is tagged
 * CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class DownloaderDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("com.taobao.downloader.c");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "downloader未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "downloader";
        result.type = Type.CORESDK;
        return result;
    }
}
