package unnamed;

/**
 * Told how a load of the picker's engine went: started, completed with the image, or failed.
 */
public interface ImageLoadCallback {

    void onLoadComplete(ImageLoadResult result);

    /**
     * Only completion must be handled; start and failure do nothing unless overridden.
     */
    default void onLoadStart() {
    }

    default void onLoadFailed() {
    }
}
