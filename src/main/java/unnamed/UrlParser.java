package unnamed;

/**
 * Sorts URLs the browser is asked to load.
 */
public class UrlParser {
    /** No URL of this app is taken over natively, so every URL is a plain web page (type 0). */
    public static UrlData.UrlInfo parse(String url) {
        UrlData.UrlInfo info = new UrlData.UrlInfo();
        info.url = url;
        return info;
    }
}
