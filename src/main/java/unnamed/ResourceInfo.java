package unnamed;

import java.util.List;
import java.util.Map;

/**
 * What the remote-debug tools learnt of one page resource: its url, status, type, headers, whether it
 * is the page's main document or came from the offline package, and the page it belongs to.
 */
public class ResourceInfo {
    /**
     * Fixed at creation; ResourceInfoManager passes "" for a null url, so entries it makes never
     * hold null here.
     */
    private final String url;
    /**
     * Package-private so ResourceInfoManager can fill these as the load events arrive; each keeps
     * its default (0, null or false) until its event comes.
     */
    int statusCode;
    String mimeType;
    boolean mainDoc;
    boolean offline;
    Map<String, String> requestHeaders;
    Map<String, List<String>> responseHeaders;
    private String pageUrl;

    ResourceInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isMainDoc() {
        return mainDoc;
    }

    public boolean isOffline() {
        return offline;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
