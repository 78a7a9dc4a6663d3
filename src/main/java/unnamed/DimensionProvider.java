package unnamed;

import java.util.Map;

/**
 * The dimensions a measure commit is sent with (MeasureReporter's monitor point), by name.
 */
public interface DimensionProvider {
    /**
     * Each entry is a dimension name and the value sent for it.
     */
    Map<String, String> getDimensions();
}
