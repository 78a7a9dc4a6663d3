/*
 * Base class for a bundle's entry class; constructing any subclass registers that subclass's class
 * loader with ClassLoaderRegistry, which then searches it when loading classes by name.
 */
package com.taobao.cun.bundle.framework;

import java.util.Map;

/**
* bundle 启动类。每一个bundle都应该有一个启动类
*/
public abstract class BundleActivator {
    public BundleActivator() {
        ClassLoaderRegistry.register(this.getClass().getClassLoader());
    }

    public abstract void lazyInit();

    public abstract void start(Map<String, Object> params);

    public abstract void stop();
}
