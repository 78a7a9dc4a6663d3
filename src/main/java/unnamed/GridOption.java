/*
 * Grid line option that adds a line color and horizontal and vertical toggles, both true by
 * default, to the inherited hidden flag; lineWidth has no key.
 */
package unnamed;

public class GridOption extends BaseOption {
    @JsonField(key = "lineColor")
    public String lineColor;
    @JsonField(key = "enableHorizontalLine")
    public boolean enableHorizontalLine = true;
    @JsonField(key = "enableVerticalLine")
    public boolean enableVerticalLine = true;
    public Float lineWidth = 1.0f;
}
