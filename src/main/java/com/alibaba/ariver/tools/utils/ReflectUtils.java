/*
 * Calls declared methods by name through reflection and turns every failure into a null result
 * after printing the stack trace.
 */
package com.alibaba.ariver.tools.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    private ReflectUtils() {}

    /**
     * getDeclaredMethod finds only methods declared on clz itself, not inherited ones. A null
     * result therefore means either a failure or a method that returned null or void.
     */
    public static Object invokeStatic(Class<?> clz, String methodName, Class<?>[] parameterTypes, Object[] values) {
        try {
            Method method = clz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(Object instance, String methodName, Class<?>[] parameterTypes, Object[] values) {
        try {
            // The lookup uses the instance's runtime class, so a method declared only in a
            // superclass is not found.
            Method method = instance.getClass().getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(instance, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
