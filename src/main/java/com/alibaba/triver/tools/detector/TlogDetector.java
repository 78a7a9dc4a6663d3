/*
 * Checks the tlog adapter: isValid true gives SUCCESS, false falls through to FAIL_INVALID, and
 * any Throwable, such as a missing adapter class, gives FAIL_EMPTY. The result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.tlog.adapter.AdapterForTLog;

public class TlogDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            if (AdapterForTLog.isValid()) {
                result.code = "SUCCESS";
                return;
            }

        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "tlogadapter未接入:";
            return;
        }

        // This is reached only when isValid returned false without throwing.
        result.code = "FAIL_INVALID";
        result.message = "未接入tlog";
    }

    @Override
    public Result getResult() {

        result.tag = "tlogSDK";
        result.type = Type.CORESDK;

        return result;
    }
}
