/*
 * Holds fixed build and app settings as public static final fields: package name, build type,
 * version code and name, build id, app name and tag, timeout, environment name and debug flags.
 * Other code reads these fields directly; nothing here has behaviour.
 */
package com.alibaba.cun.superb;

import com.android.alibaba.ip.runtime.IpChange;

public final class AppConfig {
    public static transient volatile IpChange $ipChange;
    public static final String packageName = "com.alibaba.cun.superb";
    public static final String buildType = "release";
    public static final String channel = "";
    public static final int versionCode = 21;
    public static final String versionName = "1.8.0";
    public static final boolean releaseBuild = false;
    public static final String buildId = "14102229";
    /**
     * Boolean.parseBoolean makes this a run-time value rather than a compile-time constant, so
     * readers get it through the field instead of an inlined literal; here it evaluates to true.
     */
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
    public static final String appName = "cunsuperb";
    public static final String appTag = "cunsuperb";
    public static final String timeoutMs = "600000";
    public static final String envName= "PRODUCTION";
    /**
     * A boxed Boolean, so this is not a compile-time constant either and is read through the
     * field.
     */
    public static final Boolean debugFlag = false;

    public AppConfig() {
    }

}
