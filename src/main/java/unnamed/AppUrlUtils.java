package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;

/**
 * Urls of a running mini program.
 */
public class AppUrlUtils {

    /** The app's start params as a url query (key=value&...), the text values only. */
    public static String buildQuery(App app) {
        Uri.Builder builder = new Uri.Builder();
        Bundle params = app != null ? app.getStartParams() : null;
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Values that are not text, such as numbers, booleans or nested bundles, are
                // skipped rather than converted.
                if (value instanceof String) {
                    builder.appendQueryParameter(key, (String) value);
                }
            }
        }
        // Uri.Builder encodes keys and values, so a value "a b" comes out as "a%20b".
        String query = builder.build().getEncodedQuery();
        // No params, or none with text values, give an empty string rather than null.
        return query != null ? query : "";
    }
}
