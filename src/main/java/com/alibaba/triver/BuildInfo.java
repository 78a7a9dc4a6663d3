/*
 * Fixed build constants: the debug flag is off, the build type is release and the flavor is empty,
 * plus the application id and the version code and name.
 */
package com.alibaba.triver;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alibaba.triver";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "2.0";
}
