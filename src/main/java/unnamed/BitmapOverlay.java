/*
 * Composes bitmaps for display by drawing images or text onto a new bitmap and returning it. The
 * overlay methods turn a corner or center position into a pixel offset and pass it to drawOverlay,
 * which paints the main bitmap and then the decoration onto a fresh ARGB_8888 bitmap of the main
 * bitmap's size. The text methods measure the string with a Paint, derive a baseline point and
 * pass both to drawText2, which draws onto a mutable copy of the source. Offsets and text sizes
 * given in dp go through dpToPx using the context's display density. scaleBitmap resizes
 * separately through a Matrix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 图片合并、文字合并
 */

public class BitmapOverlay {
    /**
     * Every method in the class reads this field first: when it holds an IpChange, the method
     * passes a descriptor string and its boxed arguments to ipc$dispatch and returns that result
     * instead of running its own body; when it is null, the instanceof check fails and the body
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Places the decoration with its top-left corner offsetX, offsetY dp from the main bitmap's
     * top-left; both offsets become pixels before drawOverlay, e.g. 10 dp at density 2.0 gives 20
     * px.
     */
    public static Bitmap overlayAt(Context context, Bitmap mainBitmap, Bitmap decorBitmap, int offsetX, int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{context, mainBitmap, decorBitmap, new Integer(offsetX), new Integer(offsetY)});
        }
        return drawOverlay(mainBitmap, decorBitmap, dpToPx(context, offsetX), dpToPx(context, offsetY));
    }

    /**
     * Takes offsets already in pixels. The result always has the main bitmap's size, so any part
     * of the decoration that falls outside it, including at negative offsets, is clipped by the
     * canvas.
     */
    private static Bitmap drawOverlay(Bitmap mainBitmap, Bitmap decorBitmap, int newBitmapOffsetX, int newBitmapOffsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{mainBitmap, decorBitmap, new Integer(newBitmapOffsetX), new Integer(newBitmapOffsetY)});
        }
        // With no main bitmap there is no size for the result, so null is returned instead of an
        // image.
        if (mainBitmap == null) {
            return null;
        }
        int mainWidth = mainBitmap.getWidth();
        int mainHeight = mainBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(mainWidth, mainHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // Order matters: the main bitmap is painted first so the decoration lands on top of it.
        canvas.drawBitmap(mainBitmap, 0, 0, null);
        canvas.drawBitmap(decorBitmap, newBitmapOffsetX, newBitmapOffsetY, null);
        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Offsets are measured inward from the right and bottom edges, so the decoration ends offsetX
     * dp short of the right edge. Example: main 500x400, decoration 100x50, offsets 10 dp at
     * density 2.0 give x = 500 - 100 - 20 = 380 and y = 400 - 50 - 20 = 330.
     */
    public static Bitmap overlayBottomRight(Context context, Bitmap mainBitmap, Bitmap decorBitmap, int offsetX, int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/content/Context;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{context, mainBitmap, decorBitmap, new Integer(offsetX), new Integer(offsetY)});
        }
        int x = mainBitmap.getWidth() - decorBitmap.getWidth() - dpToPx(context, offsetX);
        int y = mainBitmap.getHeight() - decorBitmap.getHeight() - dpToPx(context, offsetY);
        return drawOverlay(mainBitmap, decorBitmap, x, y);
    }

    /**
     * The right edge is measured inward as in overlayBottomRight, while offsetY counts down from
     * the top edge as in overlayAt.
     */
    public static Bitmap overlayTopRight(Context context, Bitmap mainBitmap, Bitmap decorBitmap, int offsetX, int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c.(Landroid/content/Context;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{context, mainBitmap, decorBitmap, new Integer(offsetX), new Integer(offsetY)});
        }
        int x = mainBitmap.getWidth() - decorBitmap.getWidth() - dpToPx(context, offsetX);
        int y = dpToPx(context, offsetY);
        return drawOverlay(mainBitmap, decorBitmap, x, y);
    }

    /**
     * Mirror of overlayTopRight: offsetX counts from the left edge and offsetY inward from the
     * bottom, so the decoration's bottom ends offsetY dp above the main bitmap's bottom.
     */
    public static Bitmap overlayBottomLeft(Context context, Bitmap mainBitmap, Bitmap decorBitmap, int offsetX, int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("d.(Landroid/content/Context;Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{context, mainBitmap, decorBitmap, new Integer(offsetX), new Integer(offsetY)});
        }
        int x = dpToPx(context, offsetX);
        int y = mainBitmap.getHeight() - decorBitmap.getHeight() - dpToPx(context, offsetY);
        return drawOverlay(mainBitmap, decorBitmap, x, y);
    }

    /**
     * 将小图片覆盖到大图片上，并居中
     */
    public static Bitmap overlayCenter(Bitmap mainBitmap, Bitmap decorBitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{mainBitmap, decorBitmap});
        }
        // Centering halves the size difference with integer division, so an odd difference rounds
        // toward zero: main 301 wide and decoration 100 wide give x = 100. A decoration larger
        // than the main bitmap gives a negative offset and is cropped on both sides.
        int x = (mainBitmap.getWidth() - decorBitmap.getWidth()) / 2;
        int y = (mainBitmap.getHeight() - decorBitmap.getHeight()) / 2;
        return drawOverlay(mainBitmap, decorBitmap, x, y);
    }

    /**
     * @param srcBitmap     大图
     * @param newBitmap     叠加的文字
     * @param textSizeInDip 文字大小 dp
     * @param textColor     文字颜色
     * @param offsetXInDip  文字距图片左的偏移
     * @param offsetYInDip  文字距图片上的偏移
     */
    public static Bitmap drawTextTopLeft(Context context, Bitmap srcBitmap, String newBitmap, int textSizeInDip, int textColor, int offsetXInDip, int offsetYInDip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;IIII)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, new Integer(textSizeInDip), new Integer(textColor), new Integer(offsetXInDip), new Integer(offsetYInDip)});
        }
        // Each text method builds its own anti-aliased Paint; the size is converted from dp so the
        // text keeps the same physical size across screen densities.
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(context, textSizeInDip));
        Rect rect = new Rect();
        // getTextBounds fills rect with the pixel box the glyphs cover at this size; its width and
        // height drive the placement below.
        textPaint.getTextBounds(newBitmap, 0, newBitmap.length(), rect);
        // Canvas.drawText takes the baseline, not the top, as y, so the text height is added to
        // push the glyphs below the offset. Example: offsetY 8 dp at density 2.0 is 16 px, and
        // text 30 px tall gives a baseline at 46, leaving the text top near 16.
        return drawText2(context, srcBitmap, newBitmap, textPaint, rect, dpToPx(context, offsetXInDip), dpToPx(context, offsetYInDip) + rect.height());
    }

    /**
     * Anchors the text's right edge offsetXInDip in from the right and its baseline offsetYInDip
     * up from the bottom; no height is added because the baseline itself is the bottom reference.
     */
    public static Bitmap drawTextBottomRight(Context context, Bitmap srcBitmap, String newBitmap, int textSizeInDip, int textColor, int offsetXInDip, int offsetYInDip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("b.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;IIII)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, new Integer(textSizeInDip), new Integer(textColor), new Integer(offsetXInDip), new Integer(offsetYInDip)});
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(context, textSizeInDip));
        Rect rect = new Rect();
        textPaint.getTextBounds(newBitmap, 0, newBitmap.length(), rect);
        return drawText2(context, srcBitmap, newBitmap, textPaint, rect, srcBitmap.getWidth() - rect.width() - dpToPx(context, offsetXInDip), srcBitmap.getHeight() - dpToPx(context, offsetYInDip));
    }

    /**
     * Uses the same x as drawTextBottomRight and the same baseline rule as drawTextTopLeft,
     * putting the text in the top-right corner.
     */
    public static Bitmap drawTextTopRight(Context context, Bitmap srcBitmap, String newBitmap, int textSizeInDip, int textColor, int offsetXInDip, int offsetYInDip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("c.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;IIII)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, new Integer(textSizeInDip), new Integer(textColor), new Integer(offsetXInDip), new Integer(offsetYInDip)});
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(context, textSizeInDip));
        Rect rect = new Rect();
        textPaint.getTextBounds(newBitmap, 0, newBitmap.length(), rect);
        return drawText2(context, srcBitmap, newBitmap, textPaint, rect, srcBitmap.getWidth() - rect.width() - dpToPx(context, offsetXInDip), dpToPx(context, offsetYInDip) + rect.height());
    }

    /**
     * Left offset as in drawTextTopLeft, with the baseline measured up from the bottom as in
     * drawTextBottomRight.
     */
    public static Bitmap drawTextBottomLeft(Context context, Bitmap srcBitmap, String newBitmap, int textSizeInDip, int textColor, int offsetXInDip, int offsetYInDip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("d.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;IIII)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, new Integer(textSizeInDip), new Integer(textColor), new Integer(offsetXInDip), new Integer(offsetYInDip)});
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(context, textSizeInDip));
        Rect rect = new Rect();
        textPaint.getTextBounds(newBitmap, 0, newBitmap.length(), rect);
        return drawText2(context, srcBitmap, newBitmap, textPaint, rect, dpToPx(context, offsetXInDip), srcBitmap.getHeight() - dpToPx(context, offsetYInDip));
    }


    public static Bitmap drawTextCenter(Context context, Bitmap srcBitmap, String newBitmap, int textSizeInDip, int textColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;II)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, new Integer(textSizeInDip), new Integer(textColor)});
        }
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(dpToPx(context, textSizeInDip));
        Rect rect = new Rect();
        textPaint.getTextBounds(newBitmap, 0, newBitmap.length(), rect);
        // The baseline sits half the text height below the vertical center so the glyph box is
        // centered: a 200 px tall bitmap with 30 px tall text gives (200 + 30) / 2 = 115, putting
        // the text top near 85.
        return drawText2(context, srcBitmap, newBitmap, textPaint, rect, (srcBitmap.getWidth() - rect.width()) / 2, (srcBitmap.getHeight() + rect.height()) / 2);
    }

    /**
     * Shared drawing step for the text methods; offsetX and offsetY are the pixel start of the
     * baseline, already derived by the caller.
     */
    private static Bitmap drawText2(Context context, Bitmap srcBitmap, String newBitmap, Paint textPaint, Rect rect, int offsetX, int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;Ljava/lang/String;Landroid/graphics/Paint;Landroid/graphics/Rect;II)Landroid/graphics/Bitmap;", new Object[]{context, srcBitmap, newBitmap, textPaint, rect, new Integer(offsetX), new Integer(offsetY)});
        }
        Bitmap.Config bitmapConfig = srcBitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // These flags are set on the caller's Paint, so they stay set on it after this call.
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        // Copying with isMutable true gives a new bitmap a Canvas can draw on and leaves srcBitmap
        // untouched; the copy keeps the source's pixel format when it has one.
        Bitmap bitmap = srcBitmap.copy(bitmapConfig, true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(newBitmap, offsetX, offsetY, textPaint);
        return bitmap;
    }

    /**
     * 缩放Bitmap对象
     *
     * @param newWidth  新的宽
     * @param newHeight 新的高
     */

    public static Bitmap scaleBitmap(Bitmap bm, double newWidth,
                                     double newHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;DD)Landroid/graphics/Bitmap;", new Object[]{bm, new Double(newWidth), new Double(newHeight)});
        }
        // A zero target size or a null bitmap returns the input itself, not a copy, so callers
        // cannot assume the result is a new bitmap.
        if (newWidth == 0 || newHeight == 0 || bm == null) {
            return bm;
        }
        // 获得图片的宽，高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        Matrix matrix = new Matrix();
        // Each scale factor is target over source for its axis, and the two may differ, so the
        // aspect ratio is not kept: 400x200 to 200x150 gives 0.5 and 0.75.
        float scaleWidth = (float) (newWidth / width);
        float scaleHeight = (float) (newHeight / height);
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    /**
     * Takes a float so the int offsets and text sizes above widen into it without a cast; the
     * density comes from the context's resources, so the same dp value yields more pixels on
     * denser screens.
     */
    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, plus 0.5 is 28.0, giving 28.
        final int px = (int) (dp * scale + 0.5f);
        return px;
    }

}
