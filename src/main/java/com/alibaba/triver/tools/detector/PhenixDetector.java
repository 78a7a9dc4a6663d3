/*
 * Reports SUCCESS when the class named dsw loads and FAIL_EMPTY otherwise. check fills the Result,
 * and getResult adds the phenix tag and the core SDK type.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class PhenixDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("dsw");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "phenix未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "phenixSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
