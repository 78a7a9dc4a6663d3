/*
 * Legend settings with entries, labels and display defaults such as position right, font size 14
 * and alpha 0.7. None of its fields carries a JsonField key.
 */
package unnamed;

import java.util.List;

public class LegendOption {
    public String name;
    public int index;
    public List<LegendEntry> entries;
    public List<String> labels;
    public float offsetX = 0.0f;
    public float alpha = (float) 0.7;
    public float radius = 2.0f;
    public String position = "right";
    public boolean enabled = true;
    public float fontSize = 14.0f;
    public String backgroundColor = "#33ffffff";
    public float borderWidth = 2.0f;
    public boolean multiline = false;
}
