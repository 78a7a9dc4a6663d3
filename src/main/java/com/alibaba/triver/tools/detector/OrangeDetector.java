/*
 * Loads an orange class by name and records SUCCESS if it loads or FAIL_EMPTY if it does not.
 * getResult labels the same Result as a core SDK entry.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class OrangeDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("com.taobao.orange.q");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "orange未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "orangeSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
