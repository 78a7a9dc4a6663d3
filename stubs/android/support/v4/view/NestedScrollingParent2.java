// Stand-in for android.support.v4.view.NestedScrollingParent2: nested-scroll callbacks that carry the
// input type (ViewCompat.TYPE_TOUCH or TYPE_NON_TOUCH).
package android.support.v4.view;

import android.view.View;

public interface NestedScrollingParent2 {
    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);
}
