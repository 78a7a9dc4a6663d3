/*
 * Gauge chart root holding its series list from key series; it is null until set.
 */
package unnamed;

import java.util.List;

public class GaugeChartOption {
    @JsonField(key = "series")
    public List<GaugeSeriesOption> series;
}
