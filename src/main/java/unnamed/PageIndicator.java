/*
 * Contract for page position widgets; the selected index may be shown together with the size set
 * earlier.
 */
package unnamed;

public interface PageIndicator {
    void setSize(int size);

    void setSelectedIndex(int index);
}
