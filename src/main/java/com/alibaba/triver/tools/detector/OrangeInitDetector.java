/*
 * Treats orange as initialized when the object from com.taobao.orange.q.a() holds a non-null
 * mContext, read reflectively from a field declared on com.taobao.orange.r. A null value gives
 * FAIL_INIT, and any Throwable from loading, lookup or the cast gives FAIL_EMPTY.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import java.lang.reflect.Field;

public class OrangeInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class<?> clazz = Class.forName("com.taobao.orange.r");
            Field field = clazz.getDeclaredField("mContext");
            field.setAccessible(true);
            // If a() returns null or an object of another class, field.get throws and the catch
            // reports FAIL_EMPTY.
            Context mContext = (Context) field.get(com.taobao.orange.q.a());
            if (mContext != null) {
                result.code = "SUCCESS";
            } else {
                result.code = "FAIL_INIT";
                result.message = "orange未初始化";
            }
        } catch (Throwable e) {
            result.code = "FAIL_EMPTY";
            result.message = "orange未接入";
        }
    }

    @Override
    public Result getResult() {
        result.tag = "orangeSDK";
        result.type = Type.COREENV;
        return result;
    }
}
