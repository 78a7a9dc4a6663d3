/*
 * Counts phenix as initialized when dsw.getInstance() has a non-null context. An absent class, or
 * getInstance returning null, throws and is caught, so both report FAIL_EMPTY rather than
 * FAIL_INIT.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import unnamed.dsw;

public class PhenixInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            if (dsw.getInstance().getContext() != null) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "phenix未初始化";
            }
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "phenix未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "phenixSDK";
        result.type = Type.COREENV;
        return result;
    }
}
