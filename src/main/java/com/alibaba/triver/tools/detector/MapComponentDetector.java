/*
 * Checks that a maps class and then a search class can be loaded, stopping at the first missing
 * one so the message names which part is absent. When both load the code is SUCCESS, and getResult
 * marks the entry as optional.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class MapComponentDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("com.amap.api.maps.AMap");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "3dmap未接入";
            return;
        }
        // Reached only once the first class has loaded.
        try {
            Class.forName("com.amap.api.services.nearby.NearbySearch");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "search未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "map组件能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
