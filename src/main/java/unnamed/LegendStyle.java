/*
 * Legend appearance settings kept as public fields, with defaults such as a text size of 10, a
 * maximum size of 10 and a stroke width of 1. legendData and textStyle hold RenderData references
 * that start null.
 */
package unnamed;

public class LegendStyle extends StyleBase {
    public boolean inside = false;
    public int textColor = -10066330;
    public float textSize = 10f;
    public int xOffset = 0;
    public int yOffset = 0;
    public RenderData legendData;

    public Float formSize = .4f;

    public Float formLineSpacing = (.01f);

    public int maxSize = 10;
    public boolean hidden;
    public boolean visible = true;
    public int drawBackground;
    public String backgroundColor;
    public int fontSize;
    public float maxLines;
    public float textAlign;
    public int text;
    public RenderData textStyle;
    public int color = 0xFF999999;
    public boolean dashed;
    public float shadowRadius;
    public int shadowColor;
    public int shadowAlpha;
    public float strokeWidth = 1f;
}
