/*
 * Title appearance settings kept as public fields: text, visibility, 10-unit left and top padding,
 * a background drawn by default, hex colour strings for background and text, up to two lines, and
 * an optional NumberFormatter.
 */
package unnamed;

import com.alibaba.dt.AChartsLib.interfaces.NumberFormatter;

public class TitleStyle extends StyleBase {
    public String text;
    public boolean hidden;
    public boolean visible = true;
    public boolean drawBackground = true;
    public float paddingLeft = 10f;
    public float paddingTop = 10f;
    public String backgroundColor = "#ffffff";
    public String textColor = "#666666";
    public int textStyle;
    public float fontSize;
    public float letterSpacing;
    public int maxLines = 2;
    public int textAlign;
    public NumberFormatter formatter;
}
