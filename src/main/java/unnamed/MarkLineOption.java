/*
 * Mark line with numeric data values, a position and a line color from keys; lineWidth has no key.
 */
package unnamed;

import java.util.List;

public class MarkLineOption {
    @JsonField(key = "data")
    public List<Number> data;
    @JsonField(key = "position")
    public String position;
    @JsonField(key = "lineColor")
    public String lineColor;
    public Float lineWidth;
}
