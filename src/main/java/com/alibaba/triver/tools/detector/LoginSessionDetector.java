/*
 * Checks that the login SDK holds a session. check writes a code and message into one Result,
 * which getResult labels and returns. Call check first, because getResult never runs it.
 */
package com.alibaba.triver.tools.detector;

import android.content.Context;

import com.taobao.login4android.Login;
import com.taobao.login4android.session.ISession;

import java.lang.reflect.Field;

public class LoginSessionDetector implements Detector {

    private Result result = new Result();

    @Override
    public void check(Context context) {
        try {
            // When the public static field is null, a field named session on a second class is
            // read by reflection as a fallback, and only if that is also null does the check fail
            // with FAIL_UNINIT.
            if (Login.session == null) {
                Class<?> cls = Class.forName("com.taobao.login4android.api.Login");
                Field field = cls.getDeclaredField("session");
                field.setAccessible(true);
                // field.get receives the Class object, which is ignored when the field is static.
                ISession session = (ISession) field.get(cls);
                if (session == null) {
                    result.code = "FAIL_UNINIT";
                    result.message = "统一登录sdk未正常初始化";
                    return;
                }
            }
        } catch (Throwable e) {
            result.code = "FAIL_EXCEPTION";
            result.message = e.getMessage();
            return;
        }
        result.code = "SUCCESS";
    }

    @Override
    public Result getResult() {
        result.tag = "统一登录SDK";
        result.type = Type.COREENV;
        return result;
    }
}
