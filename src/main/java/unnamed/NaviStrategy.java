/*
 * Reports whether either of two listed map apps is installed by asking the application's package
 * manager for each package in turn. The path-based matches ignores its arguments and gives the
 * same answer.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

/**
 * Navigation can fall back to another map app: true when one is installed.
 */
public final class NaviStrategy implements Checker {
    static final String[] OTHER_MAP_APPS = {"com.baidu.BaiduMap", "com.tencent.map"};

    @Override
    public boolean matches() {
        for (String pkg : OTHER_MAP_APPS) {
            if (isInstalled(pkg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(@NonNull String path, int offset, int count) {
        return matches();
    }

    static boolean isInstalled(String pkg) {
        try {
            RuntimeConfig.getApplication().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
