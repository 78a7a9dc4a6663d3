/*
 * Reads the private static boolean mInit of SessionCenter by reflection: true gives SUCCESS and
 * false gives FAIL_INIT. Failure to find the class or field gives FAIL_EMPTY, so an absent SDK is
 * reported apart from an uninitialized one.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import java.lang.reflect.Field;

public class NetworkSessionDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class<?> clazz = Class.forName("anet.channel.SessionCenter");
            Field field = clazz.getDeclaredField("mInit");
            field.setAccessible(true);
            // getBoolean on a static field ignores the object passed, so handing it the Class
            // works.
            boolean mInit = field.getBoolean(clazz);
            if (mInit) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "networksdk未正常初始化";
            }
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "networksdk未接入";
        }
    }

    @Override
    public Result getResult() {
        result.type = Type.COREENV;
        result.tag = "networkSDK";
        return result;
    }
}
