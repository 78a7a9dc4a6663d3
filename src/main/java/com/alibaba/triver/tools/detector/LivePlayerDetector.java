/*
 * Checks the live player component by loading TBLiveInitPoint and then TriverEmbedLiveView. The
 * first missing class returns FAIL_EMPTY with its message; if both are present, the result is
 * SUCCESS, tagged OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class LivePlayerDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {

        try {
            Class.forName("com.alibaba.triver.tblive.TBLiveInitPoint");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_tblive未依赖";
            return;
        }

        // This runs only after the triver_tblive class has loaded, so a failure here points at the
        // player SDK.
        try {
            Class.forName("com.taobao.media.TriverEmbedLiveView");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "taobaoavsdk未依赖";
            return;
        }

        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        result.tag = "live-playger组件";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
