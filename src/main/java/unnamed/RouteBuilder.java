/*
 * Fluent builder: call path before build, chain any params, then build returns the cunsuperb uri
 * string.
 */
package unnamed;

import android.net.Uri;

/**
 * Builds an app route uri (cunsuperb://path?params).
 */
public class RouteBuilder {
    private final Uri.Builder builder = new Uri.Builder().scheme("cunsuperb");

    public RouteBuilder path(String path) {
        // Example: "shop/list" gives authority shop and path list, while "home" gives authority
        // home only.
        int slash = path.indexOf('/');
        builder.authority(slash < 0 ? path : path.substring(0, slash));
        if (slash >= 0) {
            builder.path(path.substring(slash + 1));
        }
        return this;
    }

    public RouteBuilder param(String key, String value) {
        // A null value leaves the parameter out.
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
        return this;
    }

    public String build() {
        return builder.build().toString();
    }
}
