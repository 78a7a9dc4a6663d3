// Stands in for the Phenix image library's success event as PhotoLoader names it (unnamed.SuccessEvent).
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public class SuccessEvent extends ImageResponse {
    public SuccessEvent(String url, BitmapDrawable drawable) {
        super(url, drawable, false);
    }
}
