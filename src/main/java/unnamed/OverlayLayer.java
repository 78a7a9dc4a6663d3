package unnamed;

/**
 * A layer told when its host leaves the window.
 */
public interface OverlayLayer {
    void onDetachOverlay();
}
