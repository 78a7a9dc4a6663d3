package unnamed;

/**
 * @desc 网址的scheme
 */
public class UrlSchemes {
    /**
     * Scheme names compared against a URL's scheme part, without the "://" separator.
     */
    public static final String httpScheme = "http";
    public static final String httpsScheme = "https";
    public static final String localScheme = "local";
    public static final String iconfontScheme = "iconfont";
    public static final String base64Scheme = "base64";
    public static final String textScheme = "text";
}
