// Stand-in for the image loader's (Phenix) bitmap processor, under its lost name.
package unnamed;

import android.graphics.Bitmap;

public interface ImageFilter {
    Bitmap process(Bitmap bitmap);

    /** The filter's key for comparing display settings; the stand-in processors have none. */
    default String getKey() {
        return null;
    }
}
