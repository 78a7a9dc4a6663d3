/*
 * Lets ImageView draw the image first, then strokes a circle over it, centred in the view. The
 * border paint is set up once in the constructor, and only its colour changes afterwards.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with a ring around it in the border colour (transparent: no ring).
 */
public class CircleImageView extends ImageView {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp; for example, at density 3 it is 6 px wide.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        // Skipping an unchanged colour avoids a needless redraw.
        if (borderPaint.getColor() != color) {
            borderPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is pulled in by half the stroke so the whole ring stays inside the view: a
        // 100×80 view with a 6 px stroke gets radius 40 − 3 = 37 around (50, 40).
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - half, borderPaint);
    }
}
