package unnamed;

import android.graphics.Bitmap;

/**
 * A layer told the host's new image.
 */
public interface BitmapLayer {
    /**
     * Receives the host's image; implementations decide how a null bitmap is handled.
     */
    void setSourceBitmap(Bitmap bitmap);
}
