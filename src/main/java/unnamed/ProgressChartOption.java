/*
 * Progress chart root: its series list and a percent kept as a string.
 */
package unnamed;

import java.util.List;

public class ProgressChartOption {
    @JsonField(key = "series")
    public List<ProgressSeriesOption> series;
    @JsonField(key = "percent")
    public String percent;
}
