/*
 * Gradient with a type, start and end float arrays and its GradientStop list, all null until set.
 */
package unnamed;

import java.util.List;

public class GradientOption {
    @JsonField(key = "type")
    public String type;
    @JsonField(key = "start")
    public float[] start;
    @JsonField(key = "end")
    public float[] end;
    @JsonField(key = "components")
    public List<GradientStop> components;
}
