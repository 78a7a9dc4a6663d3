/*
 * Probes whether a network class can be loaded. check records SUCCESS or FAIL_EMPTY in one Result,
 * and getResult stamps tag and type onto that same object before returning it.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class DegradableNetworkDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // Catching Throwable also turns linkage errors into FAIL_EMPTY.
            Class.forName("anetwork.channel.degrade.DegradableNetwork");
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "networksdk未接入";
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "networkSDK";
        result.type = Type.CORESDK;
        return result;
    }
}
