/*
 * Holds a static lookup from registration error codes to user-facing messages, filled once at
 * class load. It is kept apart from LoginErrorMessages: codes such as DEFAULT_ERROR,
 * FAIL_BIZ_INVALID_PARAM and FAIL_BIZ_EXCEPTION appear in both, each with its own text here.
 */
package com.alibaba.cun.superb.profile;

import java.util.HashMap;

public class RegisterErrorMessages {
    /**
     * Public and mutable; an unlisted code gives null from get.
     */
    public static HashMap<String, String> errorMessages = new HashMap<>();

    static {
        errorMessages.put("DEFAULT_ERROR", "亲，对不起，系统开了小差，请稍后再试(103)");
        errorMessages.put("FAIL_BIZ_INVALID_PARAM", "对不起，系统开了小差，请稍后再试(104)");
        errorMessages.put("FAIL_BIZ_USER_ALREADY_EXIST", "用户已存在");
        errorMessages.put("FAIL_BIZ_USER_UNCERTIFY", "尊敬的用户您好，请您到支付宝完成实名认证后再进行注册");
        errorMessages.put("FAIL_BIZ_EMPTY_DATA", "对不起，系统开了小差，请稍后再试！");
        errorMessages.put("FAIL_BIZ_INVALID_INVITE_CODE", "您输入的邀请码不存在，请您重新核对邀请码");
        errorMessages.put("FAIL_BIZ_EXCEPTION", "对不起，系统开了小差，请稍后再试(105)");
        errorMessages.put("FAIL_BIZ_USER_UNSAFE", "尊敬的用户，淘花入驻失败，您可尝试更换其它账号重新注册，感谢您的支持");
        errorMessages.put("FAIL_BIZ_USER_IS_NOT_PERSON", "淘花目前仅面向个人支付宝用户开放注册，暂不支持企业支付宝账号注册哦。 ");
        errorMessages.put("FAIL_BIZ_USER_IN_BLACK_LIST", "尊敬的用户，入驻失败，您可尝试更换其它账号重新注册，感谢您的支持");
    }
}
