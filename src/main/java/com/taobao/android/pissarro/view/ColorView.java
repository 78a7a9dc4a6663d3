/*
 * Draws a checkable circular colour swatch: a filled dot of fillRadius, plus a stroked ring of
 * ringRadius when checked, and optionally a thin outline on the dot's edge. Colours, radii and the
 * outline flag come from styled attributes, with defaults. The view measures itself as a square
 * big enough for the ring and its stroke, and setChecked redraws only when the state actually
 * changes.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.android.pissarro.AlbumResources;

public class ColorView extends View implements Checkable {
    private int fillColor;
    private int ringColor;

    private int ringRadius;
    private int fillRadius;
    private boolean fillOutline;

    private Paint ringPaint;
    private Paint fillPaint;
    private Paint outlinePaint;


    /**
     * Ring stroke width in raw pixels, not scaled by density; onMeasure adds it to the ring
     * diameter so that half the stroke on each side still fits.
     */
    private int strokeWidth = 6;

    private boolean checked;

    public ColorView(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, AlbumResources.Styleables.ColorView);
        fillColor = a.getColor(AlbumResources.Styleables.ColorView_fill_color, Color.RED);
        ringColor = a.getColor(AlbumResources.Styleables.ColorView_ring_color, Color.RED);

        // Defaults scale with screen density; at density 2 the ring radius is 25 px and the fill
        // radius 15 px.
        ringRadius = a.getDimensionPixelOffset(AlbumResources.Styleables.ColorView_ring_radius, (int) (12.5 * density));
        fillRadius = a.getDimensionPixelOffset(AlbumResources.Styleables.ColorView_fill_radius, (int) (7.5 * density));

        this.fillOutline = a.getBoolean(AlbumResources.Styleables.ColorView_fill_outline, false);

        a.recycle();

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(fillColor);

        // Copies fillPaint's anti-alias and dither flags, then switches to a 3 px stroke in the
        // ring colour.
        this.outlinePaint = new Paint(fillPaint);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(3);
        this.outlinePaint.setColor(ringColor);

        this.ringPaint = new Paint();
        this.ringPaint.setAntiAlias(true);
        this.ringPaint.setDither(true);
        this.ringPaint.setStyle(Paint.Style.STROKE);
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.ringPaint.setColor(ringColor);
    }

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The dot is drawn first so that the ring and the outline paint over it; the centre uses
        // integer division, so on odd sizes it sits half a pixel up and left.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, fillPaint);
        if (checked) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, ringPaint);
        }
        if (fillOutline) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, fillRadius, outlinePaint);
        }
    }

    @ColorInt
    public int getColor() {
        return fillColor;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Example at density 2: 25 * 2 + 6 = 56 px. Each axis uses 56 unless its spec is EXACTLY,
        // and the larger result is used for both sides, so an exact width of 80 with an AT_MOST
        // height gives 80 by 80.
        int size = ringRadius * 2 + strokeWidth;
        int width = measureSize(size, widthMeasureSpec);
        int height = measureSize(size, heightMeasureSpec);
        size = Math.max(width, height);
        setMeasuredDimension(size, size);
    }

    /**
     * Returns the spec size only for EXACTLY; AT_MOST and UNSPECIFIED both return defaultSize,
     * even when it exceeds the AT_MOST limit.
     */
    public static int measureSize(final int defaultSize, final int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST) {
            result = defaultSize;
        } else if (specMode == MeasureSpec.UNSPECIFIED) {
            result = defaultSize;
        } else if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = defaultSize;
        }

        return result;
    }

    @Override
    public void setChecked(final boolean checked) {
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
}
