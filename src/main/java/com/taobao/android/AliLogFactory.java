package com.taobao.android;

import java.lang.reflect.Method;

public class AliLogFactory {
    private static AliLogInterface instance;

    @SuppressWarnings("unchecked")
    private static <T> T loadImplementation(
            final Class<T> interfaceClass) {
        String interfaceName = interfaceClass.getName();
        // Derives the implementation class name from the interface name, e.g.
        // com.taobao.android.AliLogInterface becomes com.taobao.android.AliLogImp; replace() swaps
        // every occurrence of "Interface", not just the suffix.
        String defaultImpl = interfaceName.endsWith("Interface") ? interfaceName.replace("Interface", "Imp") : interfaceName + "Imp";

        T imp = null;

        Class impClass = null;
        try {
            // A missing implementation class is not an error here; the caller gets null.
            impClass = Class.forName(defaultImpl);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Prefers a static no-argument getInstance so a singleton implementation is reused;
            // any failure, including its absence, falls through to the no-argument constructor.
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
                // If both routes fail, null is returned.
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
        // Once an implementation is cached, it is returned for every interfaceClass argument, not
        // only the one that loaded it.
        if (instance != null) {
            return (T) instance;
        }

        Object impl = loadImplementation(interfaceClass);
        if (impl != null) {
            // The cast requires the loaded object to be an AliLogInterface; another type throws
            // ClassCastException here.
            AliLogFactory.instance = (AliLogInterface) impl;
            return (T) impl;
        } else {
            return null;
        }
    }

    /**
     * Get implementation of {@link com.taobao.android.AliLogInterface}
     */
    public static AliLogInterface getLogger() {
        Object impl = getImplementation(AliLogInterface.class);
        if (impl instanceof AliLogInterface) {
            return (AliLogInterface) impl;
        }
        return null;
    }

    /**
     * Replaces the cached logger; passing null makes the next lookup load an implementation again.
     */
    public static void setLogger(AliLogInterface l) {
        AliLogFactory.instance = l;
    }
}
