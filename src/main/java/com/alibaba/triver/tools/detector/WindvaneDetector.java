/*
 * Reports windvane as SUCCESS when the class named ae loads, and as FAIL_EMPTY otherwise. One
 * message covers both a missing library and a too-old one. The result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class WindvaneDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("ae");
            result.code = "SUCCESS";
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "windvane未接入或windvane版本过旧";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "windvane";
        result.type = Type.CORESDK;
       return result;
    }
}
