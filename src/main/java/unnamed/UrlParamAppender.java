/*
 * Splits off the fragment at the first '#', joins the parameter to the rest with '?', '&' or
 * nothing, then puts the fragment back.
 */
package unnamed;

/**
 * Adds a "key=value" parameter to a link's query, before its fragment.
 */
public class UrlParamAppender {

    public static String append(String url, String param) {
        if (url == null || param == null || param.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash < 0 ? url : url.substring(0, hash);
        String fragment = hash < 0 ? "" : url.substring(hash);
        // For example, "a?x=1" takes "&", while "a?" and "a?x=1&" take "".
        String separator = base.indexOf('?') < 0 ? "?" : base.endsWith("?") || base.endsWith("&") ? "" : "&";
        return base + separator + param + fragment;
    }
}
