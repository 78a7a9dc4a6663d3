/*
 * Scatter plot root: grid, highlight, tooltip, legend, axis lists and generic SeriesOption
 * entries, plus scaling limits and gesture flags.
 */
package unnamed;

import java.util.List;

public class ScatterPlotOption {
    @JsonField(key = "grid")
    public GridOption grid;
    @JsonField(key = "highlight")
    public HighlightOption highlight;
    @JsonField(key = "tooltip")
    public TooltipOption tooltip;
    @JsonField(key = "legends")
    public BaseOption legends;
    @JsonField(key = "xAxises")
    public List<XAxisOption> xAxises;
    @JsonField(key = "yAxises")
    public List<YAxisOption> yAxises;
    /**
     * These series use the base SeriesOption type, not a pie or radar subclass.
     */
    @JsonField(key = "series")
    public List<SeriesOption> series;
    /**
     * The four scaling values are Float objects, so each is null until the JSON supplies it.
     */
    @JsonField(key = "fixedXScaling")
    public Float fixedXScaling;
    @JsonField(key = "fixedYScaling")
    public Float fixedYScaling;
    @JsonField(key = "maxXScaling")
    public Float maxXScaling;
    @JsonField(key = "maxYScaling")
    public Float maxYScaling;
    /**
     * Each boolean flag below is a primitive that defaults to false, isHorizontal included.
     */
    @JsonField(key = "enableDataDecoratorAnimation")
    public boolean enableDataDecoratorAnimation = false;
    @JsonField(key = "enableGestureSimultaneously")
    public boolean enableGestureSimultaneously = false;
    @JsonField(key = "enableZoomInGestureOnYAxisDirection")
    public boolean enableZoomInGestureOnYAxisDirection = false;
    @JsonField(key = "enableZoomInGestureOnXAxisDirection")
    public boolean enableZoomInGestureOnXAxisDirection = false;
    @JsonField(key = "userInteractionDisabled")
    public boolean userInteractionDisabled = false;
    @JsonField(key = "isHorizontal")
    public boolean isHorizontal = false;
}
