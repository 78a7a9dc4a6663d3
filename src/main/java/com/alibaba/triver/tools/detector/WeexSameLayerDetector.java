/*
 * Checks weex same-layer rendering by loading the weex class and then a second class by name. Each
 * failure returns FAIL_EMPTY with its own message, and both present give SUCCESS, tagged
 * OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class WeexSameLayerDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {

        try {
            Class.forName("com.taobao.weex.m");

        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "weex未依赖";
            return;
        }

        try {
            Class.forName("ip");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "aliweex未依赖";
            return;
        }

        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "weex同层渲染能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
