/*
 * Reports getLocation support as SUCCESS when the AMapLocation class can be loaded by name, and as
 * FAIL_EMPTY otherwise, returning early on failure. The result is tagged CORESDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class LocationDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {

        try {
            Class.forName("com.amap.api.location.AMapLocation");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "amap location未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "getLocation API";
        result.type = Type.CORESDK;
        return result;
    }

}
