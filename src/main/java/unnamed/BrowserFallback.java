/*
 * Handles requests that no rule matched. With a callback it only reports code 2; otherwise it
 * opens the URI through an ACTION_VIEW intent in a new task.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class BrowserFallback {

    public void openInBrowser(RouteRequest request, RouteCallback callback, String defaultScheme) {
        if (callback != null) {
            callback.onRouteResult(2, null);
        } else {
            String uriString = request.uri.toString();
            Uri uri = Uri.parse(uriString);
            // A URI with no scheme, such as "shop/detail", is parsed again as the default scheme,
            // then "://", then the original text.
            if (defaultScheme != null && uri.getScheme() == null) {
                uri = Uri.parse(defaultScheme + "://" + uriString);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            request.context.startActivity(intent);
        }
    }

}
