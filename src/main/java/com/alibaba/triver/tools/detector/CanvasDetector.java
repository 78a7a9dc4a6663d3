/*
 * Reports the canvas component as SUCCESS only if GCanvas can be loaded by name; otherwise check
 * returns early with FAIL_EMPTY, and getResult labels the result OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class CanvasDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {


        try {
            Class.forName("com.taobao.gcanvas.GCanvas");

        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "gcanvas未依赖";
            return;
        }


        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        result.tag = "canvas组件能力";
        result.type = Type.OPTIONSDK;
        return result;
    }
}
