/*
 * Holds a static lookup from login error codes to the message shown to the user, filled once when
 * the class is first loaded.
 */
package com.alibaba.cun.superb.profile;

import java.util.HashMap;

public class LoginErrorMessages {
    /**
     * Public and mutable; get returns null for any code not put below, so a caller must supply its
     * own fallback.
     */
    public static HashMap<String, String>errorMessages = new HashMap<>();

    static {
        errorMessages.put("DEFAULT_ERROR", "亲，对不起，系统开了小差，请稍后再试(101)");
        errorMessages.put("NOT_BIND_TAOBAO", "尊敬的用户您好，请您先下载手机淘宝绑定此支付宝账号再进行注册");
        errorMessages.put("FAIL_BIZ_INVALID_PARAM", "对不起，系统开了小差，请稍后再试");
        errorMessages.put("FAIL_BIZ_USER_DOES_NOT_EXIST", "需要注册");
        errorMessages.put("FAIL_BIZ_EMPTY_DATA", "对不起，系统开了小差，请稍后再试。");
        errorMessages.put("FAIL_BIZ_USER_BIND_CHANGE", "尊敬的用户您好，此支付宝已更换淘宝账号，请重新绑回注册时绑定的淘宝账号。");
        errorMessages.put("FAIL_BIZ_EXCEPTION", "对不起，系统开了小差，请稍后再试！");

    }
}
