/*
 * Returns the class loader to use for a named bundle.
 */
package com.taobao.cun.bundle.framework;

public interface ClassLoaderProvider {
     ClassLoader getClassLoader(String bundleName);
}
