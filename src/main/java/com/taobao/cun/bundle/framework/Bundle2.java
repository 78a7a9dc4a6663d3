/*
 * Defines what BundleManager needs from each bundle: load with merged metadata and a class loader,
 * start on the executor afterwards, stop through stopBundles, and lookup of named extension
 * providers.
 */
package com.taobao.cun.bundle.framework;

import java.util.Map;

public interface Bundle2 {
    public static final int PRIORITY_HIGH = 0;
    public static final int PRIORITY_NORMAL = 1;
    public static final int PRIORITY_LOW = 2;

    BundleExtension<?, ?> getProvider(String name);

    void stop();

    boolean load(FrameworkContext context, Map<String, String> metaData, ClassLoader classLoader) throws BundleFrameworkException;

    void start();

    String getName();

    String getVersion();

    int getPriority();
}
