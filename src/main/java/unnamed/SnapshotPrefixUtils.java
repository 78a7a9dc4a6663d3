package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;

/**
 * The name prefix of an app's snapshot files: the start param "snapshotPrefix", when the app was
 * started with one.
 */
public class SnapshotPrefixUtils {

    /**
     * A null app, missing start params, or an absent or empty param all count as no prefix.
     */
    public static boolean hasPrefix(App app) {
        return !TextUtils.isEmpty(getPrefix(app));
    }

    public static String getPrefix(App app) {
        Bundle params = app != null ? app.getStartParams() : null;
        return params != null ? params.getString("snapshotPrefix") : null;
    }
}
