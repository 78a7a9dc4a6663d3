package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The image a load of the picker's engine brought.
 */
public class ImageLoadResult {
    /**
     * Null until setDrawable is called.
     */
    private Drawable drawable;
    private String url;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
