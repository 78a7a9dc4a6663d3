/*
 * X axis settings: category labels, axis and label colors, a label bias and a displayLabel flag
 * come from keys, plus unkeyed labelAngle and a lineWidth defaulting to 2.
 */
package unnamed;

import java.util.List;

public class XAxisOption extends BaseOption {
    @JsonField(key = "xCategories")
    public List<String> xCategories;
    @JsonField(key = "axisLineColor")
    public String axisLineColor;
    @JsonField(key = "labelTextColor")
    public String labelTextColor;
    public Float labelAngle;
    @JsonField(key = "labelBias")
    public Float labelBias;
    public Float lineWidth = 2.0f;
    @JsonField(key = "displayLabel")
    public boolean displayLabel = true;
}
