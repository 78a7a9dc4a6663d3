/*
 * Tells whether a string is an http or https URL by its prefix alone.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class HttpUrlUtils {

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";

    private HttpUrlUtils() {
        throw new IllegalStateException("shouldn't init instance!!");
    }

    public static boolean isHttpUrl(@Nullable String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith(HTTP_PREFIX)
            || url.startsWith(HTTPS_PREFIX));
    }
}
