package unnamed;

/**
 * Legend style; formSize and formLineSpacing are boxed Floats and can be null.
 */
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
}
