// Stand-in for uikit's host of a feature-drawn child view: the host measures and draws a view that is
// not one of its children (a pinned header).
package com.taobao.uikit.feature.view;

import android.graphics.Canvas;
import android.view.View;

public interface ChildViewHost {
    void measureChildView(View child, int widthMeasureSpec, int heightMeasureSpec, int flags);

    boolean drawChildView(Canvas canvas, View child, long drawingTime, int flags);
}
