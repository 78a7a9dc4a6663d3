/*
 * Checks that the ariver integration library is on the classpath by loading one of its classes by
 * name: a load gives SUCCESS, any Throwable gives FAIL_EMPTY, and the result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class AriverIntegrationDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {

        try {
            Class.forName("com.alibaba.ariver.integration.e");
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "ariver-integration未依赖";
        }

    }

    @Override
    public Result getResult() {
        result.tag = "小程序依赖";
        result.type = Type.CORESDK;
        return result;
    }
}
