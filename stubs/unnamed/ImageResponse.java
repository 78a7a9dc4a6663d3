// Stands in for the Phenix image library's success event, which the code names unnamed.ImageResponse.
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public class ImageResponse {
    private final String url;
    private final BitmapDrawable drawable;
    private final boolean placeholder;

    public ImageResponse(String url, BitmapDrawable drawable, boolean placeholder) {
        this.url = url;
        this.drawable = drawable;
        this.placeholder = placeholder;
    }

    public String getUrl() {
        return url;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** The loaded picture (null when the load failed). */
    public BitmapDrawable getResult() {
        return drawable;
    }

    public boolean isFailed() {
        return drawable == null;
    }

    /** The stand-in decodes a picture in one go, so no answer is a step of a progressive load. */
    public boolean isIntermediate() {
        return false;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
