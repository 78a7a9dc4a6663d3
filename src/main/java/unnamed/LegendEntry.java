/*
 * Legend entry record; none of its fields carries a JsonField key.
 */
package unnamed;

public class LegendEntry {
    public String name;
    public int index;
    public String color;
    public Number value;
    public String label;
}
