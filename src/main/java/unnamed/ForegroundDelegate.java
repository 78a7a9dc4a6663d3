/*
 * Lets a view draw a foreground drawable when the host view forwards its init, layout, size,
 * state, hotspot and draw calls here. Changes to the drawable, gravity, layout or size only set a
 * flag, and the next draw recomputes the drawable's place by gravity inside the view's padded
 * area.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a foreground drawable over a view, for platforms whose FrameLayout foreground does not
 * apply: the drawable is placed by its gravity inside the view's padded bounds and follows the
 * view's state.
 */
public class ForegroundDelegate {
    /**
     * Index 0 is the drawable and index 1 its gravity, matching the reads in init.
     */
    private static final int[] ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity};

    private final View view;
    private final Rect selfBounds = new Rect();
    private final Rect overlayBounds = new Rect();
    private Drawable foreground;
    private int foregroundGravity = Gravity.FILL;
    private boolean boundsChanged;

    public ForegroundDelegate(View view) {
        this.view = view;
    }

    /** Reads android:foreground and android:foregroundGravity from the view's attributes. */
    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
        // A missing gravity attribute keeps the current value, FILL by default, and the gravity is
        // stored without the defaulting that setForegroundGravity does.
        foregroundGravity = a.getInt(1, foregroundGravity);
        Drawable d = a.getDrawable(0);
        if (d != null) {
            setForeground(d);
        }
        a.recycle();
    }

    public int getForegroundGravity() {
        return foregroundGravity;
    }

    public void setForegroundGravity(int gravity) {
        // The comparison is made before defaulting, so the stored value can differ from the one
        // passed. Example: CENTER_VERTICAL alone has no horizontal part, so it is stored as
        // CENTER_VERTICAL | START.
        if (foregroundGravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            foregroundGravity = gravity;
            boundsChanged = true;
            view.requestLayout();
        }
    }

    public Drawable getForeground() {
        return foreground;
    }

    public void setForeground(Drawable drawable) {
        if (foreground == drawable) {
            return;
        }
        // The old drawable stops calling back into the view and loses any scheduled frames, so it
        // can no longer redraw or animate the view.
        if (foreground != null) {
            foreground.setCallback(null);
            view.unscheduleDrawable(foreground);
        }
        foreground = drawable;
        if (drawable != null) {
            // Turning drawing on keeps the view from skipping its own drawing, and a stateful
            // drawable takes the view's current state at once.
            view.setWillNotDraw(false);
            drawable.setCallback(view);
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
        }
        boundsChanged = true;
        view.requestLayout();
        view.invalidate();
    }

    public void jumpDrawablesToCurrentState() {
        if (foreground != null) {
            foreground.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        if (foreground != null && foreground.isStateful()) {
            foreground.setState(view.getDrawableState());
        }
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        boundsChanged |= changed;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        boundsChanged = true;
    }

    public void draw(Canvas canvas) {
        if (foreground == null) {
            return;
        }
        if (boundsChanged) {
            // Example: a 100 by 60 view with padding 10 gives the area 10,10 to 90,50, and
            // Gravity.apply places the drawable's intrinsic size in it by gravity and layout
            // direction.
            boundsChanged = false;
            selfBounds.set(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getWidth() - view.getPaddingRight(), view.getHeight() - view.getPaddingBottom());
            Gravity.apply(foregroundGravity, foreground.getIntrinsicWidth(), foreground.getIntrinsicHeight(),
                    selfBounds, overlayBounds, view.getLayoutDirection());
            foreground.setBounds(overlayBounds);
        }
        foreground.draw(canvas);
    }

    public void drawableHotspotChanged(float x, float y) {
        if (foreground != null) {
            foreground.setHotspot(x, y);
        }
    }
}
