package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules for scanned links: which scanned texts are opened as web links (http and https links with a
 * host that is not on the config's black list, android_scancode_client url_black_list, hosts split
 * by "|").
 */
public class UrlPolicy {

    public static boolean isAllowed(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // The text is trimmed first, so whitespace around scanned text does not spoil the scheme
        // or host.
        Uri uri = Uri.parse(code.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || TextUtils.isEmpty(host)
                || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        // With the empty default, split gives one empty entry. That entry is skipped, so nothing
        // is blocked.
        String blackList = RemoteConfig.instance().getValue("android_scancode_client", "url_black_list", "");
        for (String blocked : blackList.split("\\|")) {
            // The host must equal a listed one, ignoring case. Subdomains of a listed host are not
            // blocked.
            if (!blocked.isEmpty() && blocked.equalsIgnoreCase(host)) {
                return false;
            }
        }
        return true;
    }

    /** The link with its host (matched in any case) replaced by another one. */
    public static String replaceHost(String url, String host, String newHost) {
        if (url == null || host == null || newHost == null) {
            return url;
        }
        // The host must come right after an optional scheme and user part at the start. It is
        // quoted so that its dots match only dots.
        Matcher matcher = Pattern.compile("^([a-zA-Z][a-zA-Z0-9+.-]*://)?([^/?#@]*@)?" + Pattern.quote(host),
                Pattern.CASE_INSENSITIVE).matcher(url);
        if (!matcher.find()) {
            return url;
        }
        String scheme = matcher.group(1) == null ? "" : matcher.group(1);
        String user = matcher.group(2) == null ? "" : matcher.group(2);
        return scheme + user + newHost + url.substring(matcher.end());
    }
}
