package unnamed;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters the scan screen was opened with (its uri's query), which go on to the pages its
 * codes open.
 */
public class UrlWormhole {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void parse(Uri uri) {
        // Cleared first, so values from an earlier uri never linger, even when the new uri is null
        // or opaque.
        params.clear();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            // A name given twice keeps only its first value. The LinkedHashMap keeps the order in
            // which names appear in the query.
            params.put(name, uri.getQueryParameter(name));
        }
    }

    /**
     * This is the live map: a later parse changes what callers already hold.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
