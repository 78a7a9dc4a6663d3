/*
 * Base for the style classes, giving each one an enabled flag that starts false.
 */
package unnamed;

public class StyleBase {
    public boolean enabled = false;
}
