package unnamed;

import android.view.View;

/**
 * A label bubble drawn on a chart at a point: update fills it for the point, reset clears it.
 */
public abstract class LabelLayout {

    public abstract View getView();

    /**
     * point holds x at index 0 and y at index 1, as LabelPositioner reads it.
     */
    public abstract void update(float[] point);

    public abstract void reset();
}
