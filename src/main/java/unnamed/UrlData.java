package unnamed;

/**
 * What UrlParser finds in a URL.
 */
public class UrlData {
    public static class UrlInfo {
        /** 0: a plain web page; 1000 and 1100: pages the app answers with its own sign-in. */
        public int type;
        /**
         * The URL exactly as it was passed to UrlParser.parse.
         */
        public String url;
    }
}
