/*
 * Series settings that ScatterPlotOption uses directly and that PieSeriesOption and
 * RadarSeriesOption extend. The class inherits hidden and mixes keyed fields with unkeyed radius
 * and label sizes.
 */
package unnamed;

import java.util.List;

public class SeriesOption extends BaseOption {
    @JsonField(key = "displaySelectedLabel")
    public boolean displaySelectedLabel;
    @JsonField(key = "displaySelectLabelTextColor")
    public String displaySelectLabelTextColor;
    /**
     * archorInnerColor, like displayArchors and scatterRadio below, uses the same spelling for the
     * field and the key.
     */
    @JsonField(key = "archorInnerColor")
    public String archorInnerColor;
    @JsonField(key = "name")
    public String name;
    @JsonField(key = "type")
    public String type;
    @JsonField(key = "color")
    public String color;
    /**
     * Each point is a list of doubles, so a point holds as many coordinates as the JSON gives.
     */
    @JsonField(key = "points")
    public List<List<Double>> points;
    @JsonField(key = "stackName")
    public String stackName;
    @JsonField(key = "lineFillColor")
    public String lineFillColor;
    @JsonField(key = "displayLabelsColor")
    public String displayLabelsColor;
    @JsonField(key = "barGroupGapSize")
    public Float barGroupGapSize;
    @JsonField(key = "displayArchors")
    public boolean displayArchors;
    @JsonField(key = "indicators")
    public IndicatorOption indicators;
    @JsonField(key = "barJointColor")
    public String barJointColor;
    @JsonField(key = "jointColor")
    public String jointColor;
    /**
     * displayJoint is a primitive false, while isLineFillEnabled and displayLegend are Boolean
     * objects with defaults of false and true.
     */
    @JsonField(key = "displayJoint")
    public boolean displayJoint = false;
    @JsonField(key = "isLineFillEnabled")
    public Boolean isLineFillEnabled = false;
    public Float barOffset = 0.0f;
    @JsonField(key = "startAngle")
    public Float startAngle = 0.0f;
    @JsonField(key = "isCubicEnabled")
    public boolean isCubicEnabled = false;
    @JsonField(key = "scatterRadio")
    public Float scatterRadio = 0.0f;
    @JsonField(key = "xAxisIndex")
    public int xAxisIndex = 0;
    @JsonField(key = "yAxisIndex")
    public int yAxisIndex = 0;
    @JsonField(key = "isDashLine")
    public boolean isDashLine = false;
    @JsonField(key = "displayLegend")
    public Boolean displayLegend = true;
    @JsonField(key = "displayLabels")
    public boolean displayLabels = false;
    /**
     * These sizes carry no key; all default to 0 except labelFontSize, which is 24.
     */
    public Float labelOffset = 0.0f;
    public Float labelFontSize = 24.0f;
    public Float radius = 0.0f;
    public Float innerRadius = 0.0f;
    public Float outerRadius = 0.0f;
    public Float selectedOffset = 0.0f;
    public Float selectedRadius = 0.0f;
}
