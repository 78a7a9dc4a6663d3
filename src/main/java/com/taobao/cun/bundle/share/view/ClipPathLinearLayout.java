/*
 * A LinearLayout whose children are drawn clipped to a rectangle the size of the view with 6 dp
 * rounded corners. The clip is applied in dispatchDraw, so it affects only the drawing of the
 * children. If clipping fails it is logged and the children are drawn unclipped.
 */
package com.taobao.cun.bundle.share.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import unnamed.DialogUtils;
import unnamed.Logger;

public class ClipPathLinearLayout extends LinearLayout {
    public ClipPathLinearLayout(Context context) {
        this(context, null);
    }

    public ClipPathLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipPathLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // android 4.3 及以下关闭硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            // 当前 View 的 Rect
            RectF currentRect = new RectF(0, 0, getWidth(), getHeight());
            Path allPath = new Path();
            // 使用 Path.Direction.CW 顺时针
            allPath.addRoundRect(currentRect, DialogUtils.dpToPx(6, getResources()),
                    DialogUtils.dpToPx(6, getResources()), Path.Direction.CW);

            // The clip must be set before super.dispatchDraw draws the children; set afterwards,
            // it would not round them.
            canvas.clipPath(allPath);
        } catch (Exception ex) {
            Logger.e("ClipPath", "No Support Drawing !");
        }

        // Runs outside the try, so the children are still drawn when building or applying the clip
        // throws.
        super.dispatchDraw(canvas);
    }

}
