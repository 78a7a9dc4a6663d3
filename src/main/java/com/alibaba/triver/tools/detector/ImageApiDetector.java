/*
 * Checks the image API stack by loading four classes by name in a fixed order. The first missing
 * class returns early with FAIL_EMPTY and that step's message. Only when all four load is the
 * result SUCCESS, tagged OPTIONSDK.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

public class ImageApiDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {

        try {
            Class.forName("com.taobao.android.miniimage.AriverImageExtension");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "mini_image未依赖";
            return;
        }

        try {
            Class.forName("com.taobao.android.tao.pissarro.f");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "pissarro未完整接入";
            return;
        }

        try {
            Class.forName("aqt");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "mini_media_common未完整接入";
            return;
        }

        // This step reuses the pissarro message from the second step, so a report that names
        // pissarro can come from either class.
        try {
            Class.forName("dfm");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "pissarro未完整接入";
            return;
        }

        result.code = "SUCCESS";

    }

    @Override
    public Result getResult() {
        result.tag = "图片API能力";
        result.type = Type.OPTIONSDK;
        return result;    }
}
