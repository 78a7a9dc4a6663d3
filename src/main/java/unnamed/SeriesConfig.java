/*
 * Holds the legend options read from the "series" key by its JsonKey mapping.
 */
package unnamed;

import java.util.List;

public class SeriesConfig {

    @JsonKey(name = "series")
    public List<LegendOption> seriesList;

}
