package unnamed;

import java.util.Map;

/**
 * What one proxied API method sends: the MTOP API name, its version and the request data.
 */
public class NetworkRequestParams {
    /**
     * apiName and version make up the log key "apiName$version" in MtopProxyLogger.
     */
    public String apiName;
    public String version;
    public Map<String, Object> requestData;
}
