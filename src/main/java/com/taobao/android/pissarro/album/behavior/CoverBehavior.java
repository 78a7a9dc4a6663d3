/*
 * Lays out its child centred horizontally at a fixed vertical offset and makes CoordinatorLayout
 * treat any sibling whose behavior is a TargetBehavior as a dependency. When such a sibling
 * changes, onDependentViewChanged passes that sibling's behavior to adjustForTarget and reports
 * the child as changed.
 */
package com.taobao.android.pissarro.album.behavior;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

public class CoverBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "CoverBehavior";

    private int targetOffset;
    private int currentOffset;
    private int offset = 0;

    /**
     * currentOffset starts equal to targetOffset and becomes the top edge used by onLayoutChild.
     */
    public CoverBehavior(int targetOffset, int initialOffset) {
        this.targetOffset = targetOffset;
        this.currentOffset = this.targetOffset;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast relies on the dependency being a direct CoordinatorLayout child, whose layout
        // params are always CoordinatorLayout.LayoutParams.
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof TargetBehavior) {
            return true;
        }
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) dependency.getLayoutParams();
        if (lp.getBehavior() instanceof TargetBehavior) {
            adjustForTarget((TargetBehavior) lp.getBehavior(), child);

            return true;
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        int parentWidth = parent.getWidth();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        // Integer halves centre the child: parent 1080 and child 400 give left 340 and right 740,
        // while an odd child width of 401 still yields 340 to 740.
        int left = parentWidth / 2 - childWidth / 2;
        int top = currentOffset;
        int right = parentWidth / 2 + childWidth / 2;
        int bottom = top + childHeight;

        child.layout(left, top, right, bottom);

        // Returning true tells CoordinatorLayout this behavior placed the child, so its default
        // layout is skipped.
        return true;
    }

    private void adjustForTarget(TargetBehavior targetBehavior, View child) {

    }
}
