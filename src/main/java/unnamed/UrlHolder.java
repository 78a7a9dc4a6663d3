package unnamed;

/**
 * A URL that a service may replace before the page loads it.
 */
public class UrlHolder {
    /**
     * The url field is set only by the constructor, so the shared holder's getUrl always returns
     * null.
     */
    private static final UrlHolder SHARED = new UrlHolder(null);
    private String url;
    private String unreadNum;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The app-wide holder, which also keeps the unread message count a mini program last set. */
    public static UrlHolder getInstance() {
        return SHARED;
    }

    public void setUnreadNum(String unreadNum) {
        this.unreadNum = unreadNum;
    }
}
