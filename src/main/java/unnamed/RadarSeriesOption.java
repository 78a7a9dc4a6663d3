/*
 * Radar series that adds an outer ratio, a highlight color, a showLine flag defaulting to true and
 * maxVisibleCount defaulting to 0.
 */
package unnamed;

public class RadarSeriesOption extends SeriesOption {
    @JsonField(key = "outterRatio")
    public Float outterRatio;
    @JsonField(key = "highlightColor")
    public String highlightColor;
    @JsonField(key = "showLine")
    public Boolean showLine = Boolean.TRUE;
    @JsonField(key = "maxVisibleCount")
    public Integer maxVisibleCount = 0;
}
