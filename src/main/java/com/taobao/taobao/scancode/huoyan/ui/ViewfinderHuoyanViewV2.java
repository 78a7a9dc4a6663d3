/*
 * Draws eight short lines, two at each corner, along the view's own edges after the normal
 * drawing, and hands out its first child as the body that takes zoom touches. The corner color and
 * the 6 dp stroke are set once in the constructor, while the arm length follows the view's current
 * size on every draw.
 */
package com.taobao.taobao.scancode.huoyan.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The scan window: a square frame with bright corners around its body (its first child, or the
 * window itself), which takes the touches that zoom.
 */
public class ViewfinderHuoyanViewV2 extends FrameLayout {
    private final Paint corner = new Paint();

    public ViewfinderHuoyanViewV2(Context context) {
        this(context, null);
    }

    public ViewfinderHuoyanViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this call the corners would never be
        // drawn.
        setWillNotDraw(false);
        corner.setColor(Color.rgb(0xff, 0x50, 0x00));
        corner.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * With no children the frame itself is returned, so a caller always gets a view.
     */
    public View getViewfinderBody() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Each corner arm is an eighth of the shorter side, so an 800 x 600 view gets arms of 75
        // px.
        float len = Math.min(w, h) / 8;
        canvas.drawLine(0, 0, len, 0, corner);
        canvas.drawLine(0, 0, 0, len, corner);
        canvas.drawLine(w, 0, w - len, 0, corner);
        canvas.drawLine(w, 0, w, len, corner);
        canvas.drawLine(0, h, len, h, corner);
        canvas.drawLine(0, h, 0, h - len, corner);
        canvas.drawLine(w, h, w - len, h, corner);
        canvas.drawLine(w, h, w, h - len, corner);
    }
}
