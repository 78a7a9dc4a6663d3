// Stand-in for the mini-program kernel's proxy registry (com.alibaba.ariver.kernel.common.RVProxy).
// get() answers what a manifest or a caller registered, else the default implementation an interface's
// @DefaultImpl names; for an interface nobody registered it hands
// back a do-nothing implementation (nulls, zeros, false), so the app's calls still run.
package com.alibaba.ariver.kernel.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RVProxy {

    public interface LazyGetter<T> {
        T get();
    }

    public interface Printer {
        void print(String msg);
    }

    private static final Map<Class<?>, Object> sProxies = new HashMap<>();
    private static final Map<Class<?>, LazyGetter<?>> sLazy = new HashMap<>();
    private static final Map<Class<?>, Object> sEmpty = new HashMap<>();
    private static Printer sPrinter;

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object impl = sProxies.get(clazz);
        if (impl == null && sLazy.containsKey(clazz)) {
            impl = sLazy.remove(clazz).get();
            if (impl != null) {
                sProxies.put(clazz, impl);
            }
        }
        if (impl == null && clazz.isAnnotationPresent(com.alibaba.ariver.kernel.api.annotation.DefaultImpl.class)) {
            // an interface's default implementation, named by its annotation, when nothing else was registered
            try {
                impl = Class.forName(clazz.getAnnotation(com.alibaba.ariver.kernel.api.annotation.DefaultImpl.class).value())
                        .newInstance();
                sProxies.put(clazz, impl);
            } catch (Throwable ignored) {
                impl = null;
            }
        }
        if (impl == null && clazz.isInterface()) {
            impl = sEmpty.get(clazz);
            if (impl == null) {
                impl = java.lang.reflect.Proxy.newProxyInstance(clazz.getClassLoader(), new Class[] {clazz}, EMPTY);
                sEmpty.put(clazz, impl);
            }
        }
        return (T) impl;
    }

    /** True when something was registered for the interface (not the do-nothing answer). */
    public static synchronized boolean has(Class<?> clazz) {
        return sProxies.containsKey(clazz) || sLazy.containsKey(clazz);
    }

    public static synchronized <T> void set(Class<T> clazz, T impl) {
        sLazy.remove(clazz);
        sProxies.put(clazz, impl);
    }

    public static synchronized void setLazy(Class<?> clazz, LazyGetter<?> getter) {
        sProxies.remove(clazz);
        sLazy.put(clazz, getter);
    }

    public static Printer getPrinter() {
        return sPrinter;
    }

    public static void setPrinter(Printer printer) {
        sPrinter = printer;
    }

    static final InvocationHandler EMPTY = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            return emptyValue(method.getReturnType());
        }
    };

    public static Object emptyValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == void.class || !type.isPrimitive()) {
            return null;
        } else if (type == char.class) {
            return (char) 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}
