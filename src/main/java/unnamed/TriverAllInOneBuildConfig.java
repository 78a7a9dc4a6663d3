/*
 * Fixed constants describing a release build; DEBUG is a false compile-time constant, so javac
 * drops code guarded by it.
 */
package unnamed;

public final class TriverAllInOneBuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.taobao.android.triver_allinone";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = 2;
	public static final String VERSION_NAME = "1.2.0-SNAPSHOT";
}
