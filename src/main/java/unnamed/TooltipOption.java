/*
 * Tooltip style extending BaseOption, so it carries both the inherited hidden flag and its own
 * visible flag, each with a separate default.
 */
package unnamed;

public class TooltipOption extends BaseOption {
    @JsonField(key = "backgroundColor")
    public String backgroundColor;
    @JsonField(key = "textColor")
    public String textColor;
    /**
     * Both decimal scales are primitive ints that stay 0 unless the JSON sets them.
     */
    @JsonField(key = "decimalScale")
    public int decimalScale;
    @JsonField(key = "formatDecimalScale")
    public int formatDecimalScale;
    @JsonField(key = "borderColor")
    public String borderColor;
    @JsonField(key = "commonFormat")
    public String commonFormat;
    @JsonField(key = "displayXAxisValue")
    public boolean displayXAxisValue = true;
    @JsonField(key = "displayDatasetValues")
    public boolean displayDatasetValues = true;
    public Float offsetX = 0.0f;
    public boolean visible = true;
    public boolean drawBackground = true;
    public String text;
    public int textAlign;
    public String textStyle;
    /**
     * Unkeyed layout defaults: two lines of text and padding of 10 on the left and top.
     */
    public int maxLines = 2;
    public float paddingLeft = 10f;
    public float paddingTop = 10f;
    public float letterSpacing;
    public Float fontSize = 10.0f;

    public Float labelFontSize = 10.0f;
    public Float offsetY = 0.0f;

}
