package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Which scanned texts are opened as web links: http and https links with a host that is not on the
 * config's black list (android_scancode_client url_black_list, hosts split by "|").
 */
public class UrlPolicy {
    public static boolean isAllowed(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Uri uri = Uri.parse(code.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || TextUtils.isEmpty(host)
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        String blackList = RemoteConfig.instance().getValue("android_scancode_client", "url_black_list", "");
        for (String blocked : blackList.split("\\|")) {
            if (!blocked.isEmpty() && blocked.equalsIgnoreCase(host)) {
                return false;
            }
        }
        return true;
    }

    /** The url with its host (the first time it appears) replaced. */
    public static String replaceHost(String url, String host, String newHost) {
        int at = url.indexOf(host);
        return at < 0 ? url : url.substring(0, at) + newHost + url.substring(at + host.length());
    }
}
