/*
 * MTOP API names that PushActivator overwrites at start; the bind and unbind names stay null until
 * then.
 */
package com.taobao.cun.bundle.push;

public class PushConstants {
    public static String deviceRegApi = "mtop.cuntao.wireless.commonpush.device.reg";
    public static String userBindApi;
    public static String userUnbindApi;
}
