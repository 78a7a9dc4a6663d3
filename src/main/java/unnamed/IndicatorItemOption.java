/*
 * One indicator entry: text and desc come from keys, plus unkeyed type, colors, a default size of
 * 32 by 24 and a start radius of 5.
 */
package unnamed;

public class IndicatorItemOption extends BaseOption {
    @JsonField(key = "text")
    public String text;
    @JsonField(key = "desc")
    public String desc;
    public String type;
    public String lineColor;
    public String fillColor;
    public Float width = 32f;
    public Float height = 24f;
    @JsonField(key = "displayStartCircle")
    public boolean displayStartCircle = true;
    public Float startRadius = 5f;
}
