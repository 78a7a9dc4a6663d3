/*
 * Draws its drawable centred vertically in the line and shapes the line's font metrics around the
 * drawable's height. The text layout calls getSize before draw, so the measured height matches the
 * image that draw later places.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    /**
     * Set only by the Drawable constructor. A span built from a Bitmap keeps 0, and getSize then
     * sets the paint's text size to 0.
     */
    private float textSize;

    public CenteredImageSpan(Drawable d,float textSize) {
        super(d);
        this.textSize = textSize;
    }

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull final Canvas canvas, final CharSequence text, final int start, final int end,
                     final float x, final int top, final int y, final int bottom, @NonNull final Paint paint) {
        final Drawable drawable = getDrawable();
        canvas.save();
        // The bounds' bottom is used as the image height, which assumes the bounds start at 0. For
        // example, top 0, bottom 60 and image height 40 give (60 - 0 - 40) / 2 + 0 = 10, so the
        // image spans 10..50.
        final int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);

        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end,
                       final Paint.FontMetricsInt fm) {
        final Drawable drawable = getDrawable();
        final Rect rect = drawable.getBounds();

        // Changes the caller's paint, so the metrics read below use this span's text size rather
        // than the text's own size.
        paint.setTextSize(textSize);

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // For example, a font height of 40 and an image height of 30 give centerY 10 and half
            // 15, so top and ascent become -25 and bottom and descent become 5. The line box is
            // then 30 tall, the height of the image.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            int drawableTop = halfDrHeight - centerY;
            int drawableBottom = halfDrHeight + centerY;

            fm.top = -drawableBottom;
            fm.ascent = -drawableBottom;
            fm.bottom = drawableTop;
            fm.descent = drawableTop;
        }
        // The reported advance is the bounds' right edge, so the drawable's width is its full span
        // width.
        return rect.right;
    }
}
