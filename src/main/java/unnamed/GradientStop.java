/*
 * One gradient stop: an offset and a color string, each from its own key.
 */
package unnamed;

public class GradientStop {
    @JsonField(key = "offset")
    public float offset;
    @JsonField(key = "color")
    public String color;
}
