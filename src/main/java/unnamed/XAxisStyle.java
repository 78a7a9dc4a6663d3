/*
 * An AxisStyle for the X axis that adds nothing to it.
 */
package unnamed;

public class XAxisStyle extends AxisStyle {
}
