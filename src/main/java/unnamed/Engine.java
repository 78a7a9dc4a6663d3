package unnamed;

import android.widget.ImageView;

/**
 * The picker's image loader: shows an image (a file path or content URI) in a view, or hands it over.
 */
public interface Engine {

    /**
     * path may be a file path or a content URI, and the image is shown in imageView.
     */
    void load(String path, ImageLoadOptions options, ImageView imageView);

    void loadImage(String path, ImageLoadOptions options, ImageView imageView);

    /** Loads the image for the caller (the editor's pages and stickers) and tells the callback. */
    void loadImage(String path, ImageLoadOptions options, ImageLoadCallback callback);
}
