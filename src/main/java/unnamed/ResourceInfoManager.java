/*
 * One process-wide instance keeps a ResourceInfo per url. Each hook (load, global load, headers,
 * response) looks up or creates the entry and fills only its own fields, so the callbacks may come
 * in any order and still land on one record. getResourceInfo only reads and returns null for a url
 * no hook has seen.
 */
package unnamed;

import com.alibaba.ariver.engine.api.extensions.ResourceResponseInfo;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collects, by url, what the page's resource loads, response headers and responses tell of each
 * resource, for the remote-debug tools.
 */
public class ResourceInfoManager {
    private static final ResourceInfoManager INSTANCE = new ResourceInfoManager();
    private final Map<String, ResourceInfo> infos = new ConcurrentHashMap<>();

    public static ResourceInfoManager getInstance() {
        return INSTANCE;
    }

    public void onResourceLoad(ResourceLoadContext context) {
        info(context.originUrl);
    }

    public void loadGlobalResource(String url, boolean mainDoc, boolean offline) {
        ResourceInfo info = info(url);
        info.mainDoc = mainDoc;
        info.offline = offline;
    }

    public void onResponseHeaders(String url, Map<String, List<String>> headers) {
        info(url).responseHeaders = headers;
    }

    public void onResourceResponse(ResourceResponseInfo response) {
        ResourceInfo info = info(response.mUrl);
        info.statusCode = response.mStatusCode;
        info.mimeType = response.mMimeType;
        info.requestHeaders = response.mRequestHeaders;
    }

    public ResourceInfo getResourceInfo(String url) {
        return infos.get(url == null ? "" : url);
    }

    /**
     * Synchronized so two threads asking for a new url at once cannot each put a fresh entry and
     * lose the other's fields. A null url is kept under the empty-string key, which
     * getResourceInfo mirrors, so getResourceInfo(null) finds what a hook recorded for a null url.
     */
    private synchronized ResourceInfo info(String url) {
        String key = url == null ? "" : url;
        ResourceInfo info = infos.get(key);
        if (info == null) {
            info = new ResourceInfo(key);
            infos.put(key, info);
        }
        return info;
    }
}
