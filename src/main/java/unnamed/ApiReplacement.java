package unnamed;

/**
 * An API name and version that the debug service may rewrite before a request is sent.
 */
public class ApiReplacement {
    private String apiName;
    private String version;

    public ApiReplacement(String apiName, String version) {
        this.apiName = apiName;
        this.version = version;
    }

    public String getApiName() {
        return apiName;
    }

    /**
     * The setters let the debug service rewrite name and version in place before the request is
     * sent.
     */
    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
