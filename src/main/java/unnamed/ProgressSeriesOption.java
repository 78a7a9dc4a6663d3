/*
 * One progress series: colors for background, fill, gradient start and end, text and stroke, plus
 * layout flags. By default text is shown and the bar is horizontal.
 */
package unnamed;

import java.util.List;

public class ProgressSeriesOption {
    @JsonField(key = "type")
    public String type;
    @JsonField(key = "backgroundColor")
    public String backgroundColor;
    @JsonField(key = "fillColor")
    public String fillColor;
    @JsonField(key = "startColor")
    public String startColor;
    @JsonField(key = "endColor")
    public String endColor;
    @JsonField(key = "textColor")
    public String textColor;
    @JsonField(key = "strokeColor")
    public String strokeColor;
    /**
     * points is a list of string lists, not numbers as in SeriesOption.
     */
    @JsonField(key = "points")
    public List<List<String>> points;
    @JsonField(key = "isShowText")
    public boolean isShowText = true;
    public Float barWidth = 40f;
    @JsonField(key = "isVertical")
    public boolean isVertical = false;
    public Float startOffset = 0f;
}
