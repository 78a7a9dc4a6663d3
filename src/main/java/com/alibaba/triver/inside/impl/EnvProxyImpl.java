package com.alibaba.triver.inside.impl;

import com.alibaba.triver.kit.api.proxy.IEnvProxy;

import unnamed.RuntimeConfig;

/**
 * Values of the host app for mini programs ("appName", "appKey", "userAgent", "appVersion",
 * "channel"), from the app's runtime config.
 */
public class EnvProxyImpl implements IEnvProxy {

    /**
     * Keys match exactly and case-sensitively; any other key, including null, returns null.
     */
    @Override
    public String getEnvValue(String key) {
        if ("appName".equals(key)) {
            return RuntimeConfig.getAppName();
        } else if ("appKey".equals(key)) {
            return RuntimeConfig.getAppKey();
        } else if ("userAgent".equals(key)) {
            return RuntimeConfig.getUserAgent();
        } else if ("appVersion".equals(key)) {
            // appVersion is the version name, not the numeric version code.
            return RuntimeConfig.getVersionName();
        } else if ("channel".equals(key)) {
            return RuntimeConfig.getChannel();
        }
        return null;
    }

    /** The app is its own host group, not one of the maker's main apps. */
    @Override
    public String getAppGroup() {
        return RuntimeConfig.getAppName();
    }
}
