package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads the mini-program app id from an open uri.
 */
public class PageUtils {

    /** The app id a uri opens ("_ariver_appid", else "appId"), or null. */
    public static String getAppIdFromUri(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return null;
        }
        String appId = uri.getQueryParameter("_ariver_appid");
        if (TextUtils.isEmpty(appId)) {
            appId = uri.getQueryParameter("appId");
        }
        return appId;
    }

    public static boolean isValidUri(Uri uri) {
        return !TextUtils.isEmpty(getAppIdFromUri(uri));
    }
}
