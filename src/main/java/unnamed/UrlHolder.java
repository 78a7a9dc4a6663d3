package unnamed;

/**
 * A page URL that the debug service may rewrite in place before the page opens.
 */
public class UrlHolder {
    private String url;

    public UrlHolder(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
