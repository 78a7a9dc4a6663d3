/*
 * An ImageView that implements Checkable and, while checked, draws a stroked rectangle around its
 * edges on top of the image. Border colour and width come from styled attributes, with fallbacks;
 * setChecked redraws only when the state changes; onDraw paints the image first and the border
 * over it.
 */
package com.taobao.android.pissarro.album.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;

public class BorderImageView extends ImageView implements Checkable {
    private boolean checked = false;
    private Paint borderPaint;
    private Rect borderRect;

    public BorderImageView(Context context) {
        this(context, null);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderRect = new Rect();
        int borderColor = Color.parseColor("#ff5000");
        // This fallback is in pixels: getDimensionPixelOffset returns it unchanged when the
        // attribute is absent, with no dp conversion.
        int borderWidth = 10;
        TypedArray a = context.obtainStyledAttributes(attrs, AlbumResources.Styleables.BorderImageView);
        borderColor = a.getColor(AlbumResources.Styleables.BorderImageView_color, borderColor);
        borderWidth = a.getDimensionPixelOffset(AlbumResources.Styleables.BorderImageView_width, borderWidth);
        // The TypedArray is recycled once the attribute values have been read into locals.
        a.recycle();
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        // The stroke is centred on the rectangle's edge, so with the rectangle at the view bounds
        // only about half the width is visible; a width of 10 shows about 5 px.
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // Rebuilt on every draw so the border follows the current view size.
            borderRect.set(0, 0, getWidth(), getHeight());
            canvas.drawRect(borderRect, borderPaint);
        }
    }
}
