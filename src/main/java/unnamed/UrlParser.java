package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Sorts URLs the browser is asked to load.
 */
public class UrlParser {
    /** No URL of this app is taken over natively, so every URL is a plain web page (type 0). */
    public static UrlData.UrlInfo parse(String url) {
        // type stays at its default 0.
        UrlData.UrlInfo info = new UrlData.UrlInfo();
        info.url = url;
        return info;
    }


    /** The route's URI as the Weex screen takes it. */
    public static Uri toUri(Uri uri) {
        return uri;
    }

    /** The Weex page a route names in its url (or paramUrl) parameter, or the route itself; null if neither is Weex. */
    public static Uri resolveWeexUri(Uri uri) {
        // url wins; paramUrl is read only when url is missing or empty.
        String url = query(uri, WeexConstants.KEY_URL);
        if (TextUtils.isEmpty(url)) {
            url = query(uri, WeexConstants.KEY_PARAM_URL);
        }
        // When a page is named, it must itself be Weex. The route is not used as a fallback, so
        // the result is null.
        if (!TextUtils.isEmpty(url)) {
            Uri page = Uri.parse(url);
            return isWeex(page) ? page : null;
        }
        return isWeex(uri) ? uri : null;
    }

    public static boolean isWeex(Uri uri) {
        // Either flag counts when it reads "true" in any case; a missing flag is false. A template
        // alone also makes a page Weex.
        return Boolean.parseBoolean(query(uri, WeexConstants.KEY_WH_WEEX))
                || Boolean.parseBoolean(query(uri, WeexConstants.KEY_WH_WEEX_PREFIXED))
                || !TextUtils.isEmpty(template(uri));
    }

    /** The template URL to render: wx_tpl (or _wx_tpl) when given, else the URL itself. */
    public static String parsePageUrl(String rawUrl) {
        String tpl = template(Uri.parse(rawUrl));
        return TextUtils.isEmpty(tpl) ? rawUrl : tpl;
    }

    /** Whether the back button shows: unless _titleBar is false. */
    public static boolean parseShowBack(String rawUrl) {
        // A missing parameter shows the back button. Only "false", in any case, hides it.
        return !"false".equalsIgnoreCase(query(Uri.parse(rawUrl), WeexConstants.KEY_TITLE_BAR));
    }

    public static String parseTitle(String rawUrl) {
        return query(Uri.parse(rawUrl), WeexConstants.KEY_WX_TITLE);
    }

    private static String template(Uri uri) {
        String tpl = query(uri, WeexConstants.KEY_WX_TPL);
        return TextUtils.isEmpty(tpl) ? query(uri, WeexConstants.KEY_WX_TPL_PREFIXED) : tpl;
    }

    /**
     * Opaque URIs such as "mailto:x" have no query and would throw, so they give null. Any other
     * failure, including a null uri, also gives null.
     */
    private static String query(Uri uri, String key) {
        try {
            return uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
