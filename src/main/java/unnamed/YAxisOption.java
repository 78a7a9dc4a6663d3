package unnamed;

/**
 * The options of a y axis: its line and label look, and how its values are formatted.
 */
public class YAxisOption extends BaseOption {
    @JsonField(key = "axisLineColor")
    public String axisLineColor;
    @JsonField(key = "labelTextColor")
    public String labelTextColor;
    public Float labelAngle;
    @JsonField(key = "labelBias")
    public Float labelBias;
    /**
     * lineWidth defaults to 2 and displayLabel to true; the boxed Float and Integer fields stay
     * null until set.
     */
    public Float lineWidth = 2.0f;
    @JsonField(key = "displayLabel")
    public boolean displayLabel = true;
    public Integer decimalDigits;
    @JsonField(key = "formatType")
    public String formatType;
    public Float labelOffset;
    public Float labelFontSize;
}
