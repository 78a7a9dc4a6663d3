/*
 * Build-time constants for this library: application id, build type, version name and code,
 * flavor, and a debug flag fixed at false.
 */
package com.taobao.android.dxcontainer;

public final class DXContainerConfig {
    public static final String APPLICATION_ID = "com.taobao.android.dxcontainer";
    public static final String BUILD_TYPE = "release";
    public static final String BUILD_VERSION = "0.0.0.19";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 10;
    public static final String VERSION_NAME = "0.1.0";
}
