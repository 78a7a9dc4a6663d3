package unnamed;

import android.support.annotation.NonNull;

/**
 * Navigation can go to the map vendor's own app: true when it is installed.
 */
public final class NaviConfigProvider implements Checker {
    static final String MAP_APP_PACKAGE = "com.autonavi.minimap";

    @Override
    public boolean matches() {
        return NaviStrategy.isInstalled(MAP_APP_PACKAGE);
    }

    /**
     * The path and range are ignored; the answer depends only on whether the package is installed.
     */
    @Override
    public boolean matches(@NonNull String path, int offset, int count) {
        return matches();
    }
}
