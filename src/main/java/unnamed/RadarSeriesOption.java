package unnamed;

/**
 * Radar series, adding an outer ratio under the "outterRatio" key.
 */
public class RadarSeriesOption extends SeriesOption {
    @JsonField(key = "outterRatio")
    public Float outterRatio;
}
