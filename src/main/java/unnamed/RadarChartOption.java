/*
 * Radar chart root holding the radar axes, its series and three behavior flags. The flags are
 * Boolean objects defaulting to false, and series starts as an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RadarChartOption {
    @JsonField(key = "radar")
    public RadarOption radar;
    @JsonField(key = "enableDataDecoratorAnimation")
    public Boolean enableDataDecoratorAnimation = false;
    @JsonField(key = "enableGestureSimultaneously")
    public Boolean enableGestureSimultaneously = false;
    @JsonField(key = "userInteractionDisabled")
    public Boolean userInteractionDisabled = false;
    @JsonField(key = "series")
    public List<RadarSeriesOption> series = new ArrayList<>();
}
