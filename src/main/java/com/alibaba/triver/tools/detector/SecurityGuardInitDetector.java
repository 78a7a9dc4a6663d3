/*
 * Decides whether security guard is initialized by reading a static init-component field from each
 * of two manager classes, trying the first package first. A non-null value in either one returns
 * SUCCESS at once. When neither yields one, the result ends as FAIL_INIT.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

import java.lang.reflect.Field;

public class SecurityGuardInitDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            Class<?> clazz = Class.forName("com.taobao.wireless.security.sdk.SecurityGuardManager");
            // The field name differs between the classes, b here and c below, and each is read
            // statically, so the Class passed to get is ignored.
            Field field = clazz.getDeclaredField("b");
            field.setAccessible(true);
            IInitializeComponent mInit = (IInitializeComponent) field.get(clazz);
            if (mInit != null) {
                result.code = "SUCCESS";
                return;
            }
        } catch (Throwable e) {
            // This catch does not return, so the second class is still tried.
            result.code = "Exception";
            result.message = e.getMessage();
        }

        try {
            Class<?> clazz = Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            Field field = clazz.getDeclaredField("c");
            field.setAccessible(true);
            com.alibaba.wireless.security.open.initialize.IInitializeComponent mInit =
                    (com.alibaba.wireless.security.open.initialize.IInitializeComponent) field.get(clazz);
            if (mInit != null) {
                result.code = "SUCCESS";
                return;
            }
        } catch (
            Throwable e) {
            result.code = "Exception";
            result.message = e.getMessage();
        }

        // Reached when neither field was non-null, and it overwrites any Exception code and
        // message left by either catch.
        result.code = "FAIL_INIT";
        result.message = "无线保镖未正常初始化";
    }

    @Override
    public Result getResult() {
        result.tag = "无线保镖";
        result.type = Type.COREENV;
        return result;
    }
}
