/*
 * One radar axis with its name and maximum value, both null until set.
 */
package unnamed;

public class RadarIndicator {
    @JsonField(key = "name")
    public String name;
    @JsonField(key = "max")
    public Double max;
}
