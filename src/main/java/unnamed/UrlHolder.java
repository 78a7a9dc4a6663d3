package unnamed;

/**
 * A URL that a service may replace before the page loads it.
 */
public class UrlHolder {
    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
