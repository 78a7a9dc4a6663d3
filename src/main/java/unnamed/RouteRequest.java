/*
 * Parses a URI into the fields that routing uses: the scheme, a path built from authority plus
 * path, decoded query parameters, and two reserved query keys that set an activity request code
 * and runtime conditions. The constructor and setUri both run parseUri and then parseQuery. setUri
 * first resets every derived field, so a reused request keeps nothing from its previous URI.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由请求
 */
public class RouteRequest {

    public Context context;

    public Uri uri;

    public boolean isActivityResult;

    public String path;

    public String scheme;

    public int activityRequestCode;

    public Map<String, String> params = new HashMap<String, String>();

    public List<String> runtimeConditions = new ArrayList<String>();

    public RouteRequest(Context context, @NonNull Uri uri) {
        this.uri = uri;
        this.context = context;
        parseUri();
        parseQuery();
    }

    public void setUri(@NonNull Uri uri) {
        this.uri = uri;
        this.isActivityResult = false;
        this.activityRequestCode = 0;
        this.params.clear();
        // The list is replaced rather than cleared, because handleSpecialParam may have set it to
        // a fixed-size Arrays.asList list.
        this.runtimeConditions = new ArrayList<String>();
        parseUri();
        parseQuery();
    }

    /**
     * Splits the raw query on '&' and each pair at its first '='. Pairs without '=' are dropped,
     * keys stay encoded, and values are URL-decoded as UTF-8. A later duplicate key overwrites an
     * earlier one, and a value that fails to decode is logged and skipped.
     */
    private void parseQuery() {
        String query = uri.getEncodedQuery();
        if (query != null) {
            String[] keyValuePairs = query.split("&");
            for (String keyValuePair : keyValuePairs) {
                int equalPos = keyValuePair.indexOf("=");
                if (equalPos != -1) {
                    String key = keyValuePair.substring(0, equalPos);
                    String value = keyValuePair.substring(equalPos + 1);
                    if (handleSpecialParam(key, value)) {
                        continue;
                    }
                    try {
                        params.put(key, URLDecoder.decode(value, "utf-8"));
                    } catch (Exception e) {
                        Logger.logError(e);
                    }

                }
            }
        }
    }

    /**
     * Returns true for a reserved key so that it never reaches params; a request code that cannot
     * be parsed is logged and the old value is kept.
     */
    private boolean handleSpecialParam(String key, String value) {
        if ("__activityRequestCode".equals(key)) {
            try {
                activityRequestCode = Integer.parseInt(value);
            } catch (Exception e) {
                Logger.logError(e);
            }
            return true;
        } else if ("__runtimeConditions".equals(key)) {
            if (value != null && value.length() > 0) {
                String[] condition = value.split(",");
                if (condition != null && condition.length > 0) {
                    runtimeConditions = Arrays.asList(condition);
                }
            }
            return true;
        }
        return false;
    }

    private void parseUri() {
        this.scheme = uri.getScheme();
        // Authority "shop" and path "/detail" give "shop/detail"; a trailing __onActivityResult
        // marker is then removed and recorded in isActivityResult.
        this.path = trimOrEmpty(uri.getAuthority()) + trimOrEmpty(uri.getPath());
        if (this.path.endsWith("__onActivityResult")) {
            this.isActivityResult = true;
            this.path = this.path.substring(0, this.path.length() - "__onActivityResult".length());
        }
    }

    private static String trimOrEmpty(String path) {
        if (path == null) return "";
        return path.trim();
    }
}
