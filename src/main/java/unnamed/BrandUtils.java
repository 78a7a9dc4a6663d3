/*
 * Compares Build.MANUFACTURER with fixed strings. The first check is exact, the third ignores
 * case, and the second tests whether the literal ends with the manufacturer string.
 */
package unnamed;

import android.os.Build;

public class BrandUtils {
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    public static boolean isMeizu() {
        return "Meizu".endsWith(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
