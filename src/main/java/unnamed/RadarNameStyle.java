/*
 * Style for radar axis names: color comes from key color, and fontSize has no key.
 */
package unnamed;

public class RadarNameStyle {
    @JsonField(key = "color")
    public String color;
    public Float fontSize;
}
