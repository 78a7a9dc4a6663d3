package unnamed;

import android.widget.ImageView;

/**
 * The app's image loading service, as the common dialog asks it for its icon.
 */
public interface ImageService {
    void loadImage(String url, ImageView imageView);
}
