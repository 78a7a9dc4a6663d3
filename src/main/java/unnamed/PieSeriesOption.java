/*
 * Pie series that adds colors, inner and outer ratios, a label mode and a label renderer to
 * SeriesOption. The outer ratio key is spelled outterRatio.
 */
package unnamed;

import java.util.List;

public class PieSeriesOption extends SeriesOption {
    @JsonField(key = "colors")
    public List<String> colors;
    @JsonField(key = "innerRatio")
    public Float innerRatio;
    @JsonField(key = "outterRatio")
    public Float outterRatio;
    @JsonField(key = "labelMode")
    public Integer labelMode = 0;
    @JsonField(key = "labelRenderer")
    public IndicatorOption labelRenderer;
}
