package com.taobao.cun.bundle.share.pattern.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

public class ClipPathLinearLayout extends LinearLayout {

    public ClipPathLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On API 18 and below a hardware-accelerated canvas may not support clipPath, so the view
        // falls back to software rendering. The other two constructors come through this one, so a
        // view inflated from a layout or made in code does the same.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //API 18 及以下强制使用软件渲染
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public ClipPathLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipPathLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        try {
            // Rebuilt on every draw so the clip follows the current size; a 0x0 view gives an
            // empty clip.
            RectF rectF = new RectF(0, 0, getWidth(), getHeight());
            Path path = new Path();
            path.addRoundRect(rectF, ScreenUtil.dpToPx(6, getResources()), ScreenUtil.dpToPx(6, getResources()), Path.Direction.CW);
            // The 6dp corner radius is applied on both axes, so the children are drawn inside a
            // rounded rectangle.
            canvas.clipPath(path);
        } catch (Exception e) {
            // 裁剪失败时仅记录日志
            CunLogger.error("ClipPath", "No Support Drawing !");
        }
        // Runs even when clipping failed, so the children are still drawn, only without rounded
        // corners.
        super.dispatchDraw(canvas);
    }

}
