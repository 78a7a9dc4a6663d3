/*
 * Helpers for optional thread and task control. The controller class is loaded by name through
 * reflection and cached after the first successful load.
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;

public class TaskControlUtils {
    private static Class<?> taskControlClass;

    private TaskControlUtils() {}

    /**
     * Example: "42" gives 42; "abc" or null gives defaultValue.
     */
    public static long parseLongOrDefault(String string, long defaultValue) {
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isThreadControlEnabled() {
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        // Enabled only when the config value equals "yes", in any letter case; a missing config
        // service counts as disabled.
        return configService != null && "yes".equalsIgnoreCase(configService.getConfig("h5_doThreadControl_v2", ""));
    }

    private static void loadTaskControlClass() {
        // A failed lookup leaves the field null, so the load is attempted again on the next call.
        if (taskControlClass == null) {
            try {
                taskControlClass = Class.forName("com.alipay.mobile.framework.pipeline.TaskControlManager");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void startTaskControl() {
        loadTaskControlClass();
        // If the class could not be loaded, invokeStatic fails on the null class inside its try
        // block and returns null, so start is skipped.
        Object instance = ReflectUtils.invokeStatic(taskControlClass, "getInstance", null, null);
        if (instance != null)
            ReflectUtils.invokeMethod(instance, "start", null, null);
    }

    public static void endTaskControl() {
        loadTaskControlClass();
        // Mirrors startTaskControl: it fetches the same singleton through getInstance and calls
        // its no-argument end method.
        Object instance = ReflectUtils.invokeStatic(taskControlClass, "getInstance", null, null);
        if (instance != null)
            ReflectUtils.invokeMethod(instance, "end", null, null);
    }
}
