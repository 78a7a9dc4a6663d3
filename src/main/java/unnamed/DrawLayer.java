package unnamed;

import android.graphics.Canvas;

/**
 * A layer that draws on its host: onDraw under the host's children, onDrawOverlay over them.
 */
public interface DrawLayer {
    /**
     * Called before the host draws its children, so the children cover it.
     */
    void onDraw(Canvas canvas);

    void onDrawOverlay(Canvas canvas);
}
