/*
 * Fixed constants for this runtime module's release build: debugging off, package name, build type
 * and version 2 ("2.0").
 */
package unnamed;

public final class WindmillRuntimeBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_PACKAGE = "com.taobao.windmill.rt";
  public static final String BUILD_TYPE = "release";
  public static final String EXTRA_TAG = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0";
}
