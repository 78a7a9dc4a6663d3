/*
 * Grid settings: light grey lines one unit wide, with horizontal and vertical lines both on by
 * default.
 */
package unnamed;

import android.graphics.Color;

public class GridStyle extends StyleBase {
    public boolean visible = true, drawLines = true;
    public int gridColor = Color.LTGRAY;
    public int gridWidth = 1;
    public boolean hidden;
    public boolean drawHorizontal = true;
    public boolean drawVertical = true;
}
