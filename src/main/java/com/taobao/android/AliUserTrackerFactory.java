package com.taobao.android;

import java.lang.reflect.Method;

public class AliUserTrackerFactory {
    private static AliUserTrackerInterface instance;

    @SuppressWarnings("unchecked")
    private static <T> T loadImplementation(final Class<T> interfaceClass) {
        String interfaceName = interfaceClass.getName();
        // Derives the implementation class name, e.g. com.taobao.android.AliUserTrackerInterface
        // becomes com.taobao.android.AliUserTrackerImp; every "Interface" in the name is replaced.
        String defaultImpl = interfaceName.endsWith("Interface") ? interfaceName.replace("Interface", "Imp") : interfaceName + "Imp";

        T imp = null;
        Class impClass = null;
        try {
            // A missing implementation class makes tracking unavailable, and null is returned.
            impClass = Class.forName(defaultImpl);
        } catch (Exception e) {
            // 如果间接接口不存在，那就不call了。
            e.printStackTrace();
            return null;
        }

        try {
            // 根据单例模式，尝试调用 getInstance 方法。
            Method getInstance = impClass.getDeclaredMethod("getInstance");
            if (getInstance != null) {
                // Uses the static getInstance singleton when present; any failure falls back to
                // the no-argument constructor.
                imp = (T) getInstance.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // no usable getInstance, fall back to the default constructor
            try {
                imp = (T) impClass.newInstance();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

        return imp;
    }

    /**
     * Returns the cached instance, loading an implementation of the interface on first use.
     * 
     * @param interfaceClass interface to load an implementation for
     * @param <T>            type of the interface
     * @return instance of interfaceClass, or null if none could be loaded
     */
    @SuppressWarnings("unchecked")
    public static <T> T getImplementation(Class<T> interfaceClass) {
        // Cached instance is reused for every later call, regardless of interfaceClass.
        if (instance != null) {
            return (T) instance;
        }

        Object impl = loadImplementation(interfaceClass);
        if (impl != null) {
            // A loaded object that is not an AliUserTrackerInterface throws ClassCastException
            // here.
            instance = (AliUserTrackerInterface) impl;
            return (T) impl;
        } else {
            return null;
        }
    }

    /**
     * Get implementation of {@link AliUserTrackerInterface}
     */
    public static AliUserTrackerInterface getTracker() {
        Object impl = getImplementation(AliUserTrackerInterface.class);
        if (impl instanceof AliUserTrackerInterface) {
            return (AliUserTrackerInterface) impl;
        }
        return null;
    }

    /**
     * Replaces the cached tracker; null makes the next lookup load again.
     */
    public static void setTracker(AliUserTrackerInterface l) {
        instance = l;
    }
}
