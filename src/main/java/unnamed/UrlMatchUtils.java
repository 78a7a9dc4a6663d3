package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Whether a requested url matches a configured one: same host and path, the configured scheme if it
 * names one, and every query parameter the configured url gives with the same value.
 */
public class UrlMatchUtils {

    public static boolean isMatch(Uri origin, Uri config) {
        // A config without a host never matches, so a config that gives only a path matches
        // nothing.
        if (origin == null || config == null || TextUtils.isEmpty(config.getHost())) {
            return false;
        }
        // Hosts are compared ignoring case. An origin with no host never matches.
        if (!config.getHost().equalsIgnoreCase(origin.getHost())) {
            return false;
        }
        if (!TextUtils.isEmpty(config.getScheme()) && !config.getScheme().equalsIgnoreCase(origin.getScheme())) {
            return false;
        }
        if (!TextUtils.equals(trimSlash(config.getPath()), trimSlash(origin.getPath()))) {
            return false;
        }
        // Extra parameters on the origin are allowed. A config "a=" needs the origin to carry a
        // with an empty value.
        for (String name : config.getQueryParameterNames()) {
            if (!TextUtils.equals(config.getQueryParameter(name), origin.getQueryParameter(name))) {
                return false;
            }
        }
        return true;
    }

    private static String trimSlash(String path) {
        if (path == null) {
            return "";
        }
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
