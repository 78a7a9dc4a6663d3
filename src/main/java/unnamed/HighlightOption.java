/*
 * Highlight style options. Only a few fields carry keys, and the class has its own visible flag
 * besides the inherited hidden one.
 */
package unnamed;

public class HighlightOption extends BaseOption {
    @JsonField(key = "lineColor")
    public String lineColor;
    public Float lineWidth;
    public Float lineOffset;
    @JsonField(key = "shadowColor")
    public String shadowColor;
    @JsonField(key = "shadowOpaque")
    public Float shadowOpaque;
    public Float shadowBlur;
    public Float shadowOffset;
    @JsonField(key = "isDashLine")
    public boolean isDashLine = false;
    public boolean visible = true;
    public String drawBackground;
    public String backgroundColor;
    public Float fontSize;
    public String textColor;
    public Float maxLines;
    public Float textAlign;
    /**
     * text is an Integer defaulting to 0, unlike the String text fields on other options.
     */
    public Integer text = 0;
}
