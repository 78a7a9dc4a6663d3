/*
 * Creates the Bundle2 for a bundle name; BundleManager always wraps it in FallbackBundleFactory.
 */
package com.taobao.cun.bundle.framework;

/**
 * 为 bundle 创建其具体类
 */
public interface BundleFactory {
    Bundle2 createBundle(String bundleName, BundleManager manager);
}
