/*
 * Rose chart root combining grid, highlight, tooltip, legend, axis lists and pie series with three
 * interaction flags, all false by default.
 */
package unnamed;

import java.util.List;

public class RoseChartOption {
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
    @JsonField(key = "series")
    public List<PieSeriesOption> series;
    @JsonField(key = "enableDataDecoratorAnimation")
    public boolean enableDataDecoratorAnimation = false;
    @JsonField(key = "enableGestureSimultaneously")
    public boolean enableGestureSimultaneously = false;
    @JsonField(key = "userInteractionDisabled")
    public boolean userInteractionDisabled = false;
    /**
     * pieIndicator is created up front, so it is non-null with hidden false unless replaced.
     * legends and the other sub-options stay null until set.
     */
    @JsonField(key = "pieIndicator")
    public BaseOption pieIndicator = new BaseOption();
}
