/*
 * Reads the mInit flag of UTAnalytics by reflection to tell whether UT analytics was initialized:
 * true is SUCCESS and false is FAIL_INIT. setAccessible lets the read work even if the field is
 * private. The result is tagged COREENV.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import java.lang.reflect.Field;

public class UtAnalyticsInitDetector implements Detector {
    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // reads the static init flag of UTAnalytics
            Class utClass = Class.forName("com.ut.mini.UTAnalytics");
            Field field = utClass.getDeclaredField("mInit");
            field.setAccessible(true);
            // For a static field, the argument passed to getBoolean is ignored. If mInit were an
            // instance field, this call would throw and be reported as Exception.
            boolean innerValue = field.getBoolean(utClass);
            if (innerValue) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "UT未正常初始化";
            }

        } catch (Throwable e) {
            result.code = "Exception";
            result.message = e.getMessage();
        }
    }

    @Override
    public Result getResult() {
        result.tag = "ut-analytics";
        result.type = Type.COREENV;
        return result;
    }
}
