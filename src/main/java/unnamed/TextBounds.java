package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The box a label takes when drawn at x, y (its baseline) with the alignment, grown by the padding.
 */
public class TextBounds {

    public static Rect compute(Paint paint, String text, int x, int y, Paint.Align align, int padX, int padY) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        int width = r.width();
        int left = align == Paint.Align.CENTER ? x - width / 2 : align == Paint.Align.RIGHT ? x - width : x;
        // r.top is negative above the baseline; e.g. top -20 at y 100 puts the box top at 80
        // before padding.
        return new Rect(left - padX, y + r.top - padY, left + width + padX, y + r.bottom + padY);
    }
}
