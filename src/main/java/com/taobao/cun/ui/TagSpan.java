/*
 * Replaces a span of text with the same text drawn smaller and centred in a rounded rectangle. The
 * rectangle can be filled, outlined, or both. getSize reserves the measured text width plus
 * DEFAULT_MARGIN on each side. draw paints the fill, then the border, then the text inside that
 * width. A colour of -1 means that layer is skipped.
 */
package com.taobao.cun.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * TagSpan represents a rectangle tag, which contains a text and a rounded border line that surrounds the text.
 * <p/>
 * Usage: float fontSize = 12; SpannableString meaningless = new SpannableString("Stroke");
 * meaningless.setSpan(new TagSpan(borderLineColor, textColor), 0, meaningless.length(),
 * Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 */
public class TagSpan extends ReplacementSpan {
    public static final int DEFAULT_MARGIN = 2;
    /**
     * -1 marks a colour as unset; the two-argument constructor leaves fillColor at -1, so no fill
     * is drawn.
     */
    private int strokeColor = -1;
    private int textColor = -1;
    private int fillColor = -1;
    /**
     * Both corner radii default to DEFAULT_MARGIN until setCornerRadius changes them.
     */
    private int cornerRadiusX = DEFAULT_MARGIN;
    private int cornerRadiusY = DEFAULT_MARGIN;

    public TagSpan(int strokeColor, int textColor) {
        this.strokeColor = strokeColor;
        this.textColor = textColor;

    }

    public TagSpan(int strokeColor, int fillColor, int textColor) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.textColor = textColor;

    }

    public void setCornerRadius(int rx, int ry) {
        cornerRadiusX = rx;
        cornerRadiusY = ry;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 30.4 pixels rounds to 30, plus 2 * 2, giving a width of 34. fm
        // is not changed, so the line height comes from the surrounding text.
        return Math.round(measureText(paint, text, start, end)) + DEFAULT_MARGIN * 2;
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {

        float textWidth = measureText(paint, text, start, end);
        if (fillColor != -1) {
            // The box runs from line top to bottom and is textWidth + 4 wide, which matches
            // getSize up to rounding.
            RectF rect = new RectF(x, top, x + textWidth + DEFAULT_MARGIN * 2, bottom);
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);

        }

        if (strokeColor != -1) {
            RectF rect = new RectF(x, top, x + textWidth + DEFAULT_MARGIN * 2, bottom);

            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
        }

        // The text shrinks to 90% only after measuring. The passed paint keeps the size, style,
        // colour and alignment set here, because draw does not restore them.
        paint.setTextSize(paint.getTextSize() * 0.9f);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        // With centre alignment, x is the middle of the box, x + DEFAULT_MARGIN + textWidth / 2; y
        // is the baseline.
        canvas.drawText(text, start, end, x + textWidth / 2 + DEFAULT_MARGIN, y, paint);

    }

}
