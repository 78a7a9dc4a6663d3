package com.taobao.android;

import java.lang.reflect.Method;

public class AliMonitorFactory {
    private static AliMonitorInterface instance;

    @SuppressWarnings("unchecked")
    private static <T> T loadImplementation(final Class<T> interfaceClass) {
        String interfaceName = interfaceClass.getName();
        // Derives the implementation class name, e.g. com.taobao.android.AliMonitorInterface
        // becomes com.taobao.android.AliMonitorImp; every "Interface" in the name is replaced.
        String defaultImpl = interfaceName.endsWith("Interface") ? interfaceName.replace("Interface", "Imp") : interfaceName + "Imp";

        T imp = null;

        Class impClass = null;
        try {
            // Without the implementation class the factory returns null rather than failing.
            impClass = Class.forName(defaultImpl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {//根据单例模式，尝试调用 getInstance 方法。
            Method getInstance = impClass.getDeclaredMethod("getInstance");
            if (getInstance != null) {
                imp = (T) getInstance.invoke(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // no usable getInstance, fall back to the default constructor
            try {
                imp = (T) impClass.newInstance();
            } catch (Exception e1) {
                // When neither getInstance nor the constructor works, imp stays null and callers
                // get null.
                e.printStackTrace();
            }
        }

        return imp;
    }

    /**
     * Returns the cached instance, loading an implementation of the interface on first use.
     *
     * @param <T> type of the interface
     * @param interfaceClass interface to load an implementation for
     * @return instance of interfaceClass, or null if none could be loaded
     */
    @SuppressWarnings("unchecked")
    public static <T> T getImplementation(Class<T> interfaceClass) {
        // The cached instance is returned whatever interfaceClass is passed once it is set.
        if (instance != null) {
            return (T) instance;
        }

        Object impl = loadImplementation(interfaceClass);
        if (impl != null) {
            // The loaded object must be an AliMonitorInterface, otherwise this cast throws
            // ClassCastException.
            instance = (AliMonitorInterface) impl;
            return (T) impl;
        } else {
            return null;
        }
    }

    /**
     * Get implementation of {@link com.taobao.android.AliMonitorInterface}
     */
    public static AliMonitorInterface getMonitor() {
        Object impl = getImplementation(AliMonitorInterface.class);
        if (impl instanceof AliMonitorInterface) {
            return (AliMonitorInterface) impl;
        }
        return null;
    }

    /**
     * Overrides the cached monitor; null clears it so the next call loads again.
     */
    public static void setMonitor(AliMonitorInterface l) {
        instance = l;
    }
}
