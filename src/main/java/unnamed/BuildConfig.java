package unnamed;

public final class BuildConfig {
  public static final String PACKAGE_NAME = "com.alibaba.triver.inside";
  public static final String FLAVOR = "";

  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.2.0-SNAPSHOT";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
}
