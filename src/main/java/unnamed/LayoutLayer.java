package unnamed;

/**
 * A layer told before and after its host lays out its children.
 */
public interface LayoutLayer {
    /**
     * Called before the host places its children. The arguments follow the order of View.onLayout.
     */
    void beforeLayout(boolean changed, int left, int top, int right, int bottom);

    void afterLayout(boolean changed, int left, int top, int right, int bottom);
}
