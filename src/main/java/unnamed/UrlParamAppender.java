package unnamed;

/**
 * Adds a query parameter ("key=value") to a url, before its fragment.
 */
public class UrlParamAppender {
    public static String append(String url, String param) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        return base + (base.indexOf('?') < 0 ? "?" : base.endsWith("?") || base.endsWith("&") ? "" : "&") + param + fragment;
    }
}
