package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * The route a deep link asks for: the "url" parameter of the link (cunsuperb://outside?url=...),
 * or the "url" extra.
 */
public class OutsideRouteIntents {
    public static String getRouteUrl(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        // The link's url parameter wins over the extra. Opaque URIs cannot carry query parameters,
        // so they go straight to the extra.
        if (data != null && data.isHierarchical() && data.getQueryParameter("url") != null) {
            return data.getQueryParameter("url");
        }
        return intent.getStringExtra("url");
    }

    /** Forgets the route, so the page does not route again when it comes back. */
    public static void removeRouteUrl(Intent intent) {
        // Unlike getRouteUrl, this method does not accept a null intent.
        intent.setData(null);
        intent.removeExtra("url");
    }
}
