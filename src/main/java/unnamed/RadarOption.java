/*
 * Radar axes: an indicator list plus the name text style, inheriting hidden.
 */
package unnamed;

import java.util.List;

public class RadarOption extends BaseOption {
    @JsonField(key = "indicators")
    public List<RadarIndicator> indicators;
    @JsonField(key = "name")
    public RadarNameStyle name;
}
