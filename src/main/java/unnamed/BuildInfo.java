/*
 * Fixed build constants for a release build with debugging off, no flavor, version name 4.0.0 and
 * version code 30.
 */
package unnamed;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.edge.pcdnpar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "4.0.0";
}
