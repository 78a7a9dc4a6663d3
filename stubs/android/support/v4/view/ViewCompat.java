// Stand-in for android.support.v4.view.ViewCompat: hands each call on to the platform View.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static final int SCROLL_AXIS_VERTICAL = View.SCROLL_AXIS_VERTICAL;
    public static final int TYPE_TOUCH = 0;
    public static final int TYPE_NON_TOUCH = 1;

    protected ViewCompat() {
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static int getMinimumHeight(View view) {
        return view.getMinimumHeight();
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void setAlpha(View view, float value) {
        view.setAlpha(value);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }

    public static void setScaleX(View view, float value) {
        view.setScaleX(value);
    }

    public static void setScaleY(View view, float value) {
        view.setScaleY(value);
    }

    /** The platform keeps one nested scroll per view, so either type stops it. */
    public static void stopNestedScroll(View view, int type) {
        view.stopNestedScroll();
    }
}
