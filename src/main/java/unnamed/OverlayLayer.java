package unnamed;

/**
 * A layer told when its host enters and leaves the window.
 */
public interface OverlayLayer {
    /**
     * Layers that need no attach callback keep this no-op; every layer handles onDetachOverlay.
     */
    default void onAttached() {
    }

    void onDetachOverlay();
}
