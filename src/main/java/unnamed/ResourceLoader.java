/*
 * Opens a stream for a resource given its scheme parts, path and string maps.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

public interface ResourceLoader {
    InputStream openResource(String[] resourceScheme, String resourcePath, Map<String, String> keyValuePairs, Map<String, String> configs);
}
