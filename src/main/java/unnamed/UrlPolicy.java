package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rules for scanned links.
 */
public class UrlPolicy {

    /** The link with its host (matched in any case) replaced by another one. */
    public static String replaceHost(String url, String host, String newHost) {
        if (url == null || host == null || newHost == null) {
            return url;
        }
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
