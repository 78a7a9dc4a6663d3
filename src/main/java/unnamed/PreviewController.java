package unnamed;

/**
 * Starts and stops the decoding of camera preview frames.
 */
public interface PreviewController {
    /**
     * Paired with stopPreview; frames are decoded only between the two calls.
     */
    void startPreview();

    void stopPreview();
}
