package unnamed;

import android.view.MotionEvent;

/**
 * A layer that sees its host's touches: onTouchEvent before the host handles one, onTouchOverlay after.
 */
public interface TouchLayer {
    void onTouchEvent(MotionEvent event);

    void onTouchOverlay(MotionEvent event);
}
