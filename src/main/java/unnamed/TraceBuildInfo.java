/*
 * Fixed build constants for a release build with debugging off, flavor internal, version name 1.0
 * and version code 1.
 */
package unnamed;

public final class TraceBuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.sampleuser.uatracesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "internal";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  
}
