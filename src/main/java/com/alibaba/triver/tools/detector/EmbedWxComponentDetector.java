/*
 * Checks, in order, that the triver_weex bridge (WeexManifest) and the weex library are both
 * loadable. The first missing class sets FAIL_EMPTY with its own message; if both load, the result
 * is SUCCESS under OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class EmbedWxComponentDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class.forName("com.alibaba.triver.triver_weex.WeexManifest");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_weex未依赖";
            return;
        }

        // This is reached only when WeexManifest loaded, so a failure here names the weex library
        // itself.
        try {
            Class.forName("com.taobao.weex.m");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "weex未依赖";
            return;
        }

        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        result.tag = "嵌入WXComponent能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
