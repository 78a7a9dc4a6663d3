/*
 * Fixed build constants for a release build: DEBUG is false, and version code 2 pairs with version
 * name "2.0".
 */
package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class WeaverBuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.taobao.weaver";
    public final static String BUILD_TYPE = "release";
    public final static String FLAVOR = "";
    public final static int VERSION_CODE = 2;
    public final static String VERSION_NAME = "2.0";
}
