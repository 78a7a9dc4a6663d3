/*
 * Build constants for this module: release build type, no flavor, version code 2 and name "2.0",
 * with debug off.
 */
package com.alibaba.triver.basic.api;

public final class TriverConfig {
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String PACKAGE_NAME = "com.alibaba.triver.basic.api";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
  public static final boolean DEBUG = false;
}
