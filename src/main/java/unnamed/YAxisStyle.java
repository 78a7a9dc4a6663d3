/*
 * An AxisStyle for the Y axis with an added stacked flag, false by default.
 */
package unnamed;

public class YAxisStyle extends AxisStyle {
    public boolean stacked;

    public YAxisStyle() {
        this.stacked = false;
    }
}
