/*
 * One legend item: its label, index, form shape and colour, suffix, and selection and highlight
 * state.
 */
package unnamed;

public class LegendEntry2 {
    public boolean selected = false;
    public int formShape = 0;
    public boolean highlighted = false;
    public String suffix = "";
    public String label;
    public int index = 0;
    public String formColor;
}
