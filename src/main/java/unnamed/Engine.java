package unnamed;

import android.widget.ImageView;

/**
 * The picker's image loader: shows an image (a file path or content URI) in a view.
 */
public interface Engine {

    void load(String path, ImageLoadOptions options, ImageView imageView);

    void loadImage(String path, ImageLoadOptions options, ImageView imageView);
}
