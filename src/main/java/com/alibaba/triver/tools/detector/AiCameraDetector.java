/*
 * Reports whether the AI camera component is present and recent enough: check looks up
 * AICameraInitPoint by name, then compares two version strings, and getResult adds the tag and
 * OPTIONSDK type to the same Result.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import unnamed.VersionUtils;

public class AiCameraDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {
        // A missing class ends the check here as FAIL_EMPTY, before any version test runs.
        try {
            Class.forName("com.alibaba.triver.embed.aicamera.AICameraInitPoint");
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "triver_aicamera未依赖";
            return;
        }
        try {

            String aicameraVersion = "2.0.2.16-android";
            int out = VersionUtils.compare(aicameraVersion, "2.0.2.23-android");
            if (out > 0) {
                result.code = "FAIL_OLD";
                result.message = "请升级alinn版本，当前版本: 2.0.2.23-android";
            } else {
                result.code = "SUCCESS";
            }
        } catch (Throwable t) {
            result.code = "FAIL_EMPTY";
            result.message = "alinn未接入";
        }

    }

    @Override
    public Result getResult() {
        result.tag = "ar-camera组件";
        result.type = Type.OPTIONSDK;
        return result;
    }

}
