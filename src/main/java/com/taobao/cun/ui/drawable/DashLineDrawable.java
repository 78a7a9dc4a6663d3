/*
 * Drawable that draws one dashed line through the middle of its bounds, either horizontal or
 * vertical. setDashPattern sets the Paint's dash effect, stroke width and color. setBounds
 * rebuilds the Path as a centered line whenever the bounds change, and draw only strokes that
 * stored path. The intrinsic size across the line is the stroke width plus padding; along the line
 * it falls back to Drawable's default, so the host decides the length. setDashPattern should be
 * called before drawing, because until then the Paint has no dash effect.
 */
package com.taobao.cun.ui.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ┊
 * ┊
 * 虚线Drawable
 *
 */
public class DashLineDrawable extends Drawable {

    /**
     * When set, each method forwards to its ipc$dispatch with a signature string instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;
    private final Path path;
    private final Paint paint;
    private final int orientation;
    /**
     * Values are copied in and out with Rect.set, so the caller's Rect objects are not kept.
     */
    private final Rect padding;
    /**
     * A float copy of the Paint's stroke width, used for the intrinsic size; it stays 0 until
     * setDashPattern runs.
     */
    private float strokeWidth;

    public DashLineDrawable() {
        this(ORIENTATION_HORIZONTAL);
    }

    /**
     * @param orientation 方向
     */
    public DashLineDrawable(@OrientationType int orientation) {
        this.orientation = orientation;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style is required: in the default fill style, a straight path encloses no area
        // and nothing would be drawn.
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        padding = new Rect();
    }

    /**
     * 如果两个数、一对。第一个是实线。第二个是空白
     *
     * @param intervals   实线和空白的组合
     * @param strokeWidth 线的宽度
     * @param color       线的颜色
     */
    public void setDashPattern(float[] intervals, int strokeWidth, @ColorInt int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([FII)V", new Object[]{this, intervals, Integer.valueOf(strokeWidth), Integer.valueOf(color)});
        } else if (intervals == null || intervals.length == 0 || intervals.length % 2 != 0) {
            throw new IllegalArgumentException("the argument intervals array's length must be a even number!");
        } else {
            // Phase 0 starts the pattern with a full dash at the start of the line.
            paint.setPathEffect(new DashPathEffect(intervals, 0.0f));
            paint.setStrokeWidth((float) strokeWidth);
            paint.setColor(color);
            this.strokeWidth = (float) strokeWidth;
        }
    }

    public boolean setPadding(@NonNull Rect padding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/graphics/Rect;)Z", new Object[]{this, padding})).booleanValue();
        } else {
            this.padding.set(padding);
            return true;
        }
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("getPadding.(Landroid/graphics/Rect;)Z", new Object[]{this, padding})).booleanValue();
        } else {
            // Returns true even when every side is 0, so hosts always apply this padding as given.
            padding.set(this.padding);
            return true;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicWidth.()I", new Object[]{this})).intValue();
        }
        switch (orientation) {
            case ORIENTATION_HORIZONTAL:
                return super.getIntrinsicWidth();
            case ORIENTATION_VERTICAL:
                // Example: left and right padding of 2 with a stroke width of 3 give an intrinsic
                // width of 7.
                return padding.left + (int) strokeWidth + padding.right;
        }
        // Orientation values other than the two constants fall back to Drawable's default.
        return super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicHeight.()I", new Object[]{this})).intValue();
        }
        switch (orientation) {
            case ORIENTATION_HORIZONTAL:
                return padding.top + (int) strokeWidth + padding.bottom;
            case ORIENTATION_VERTICAL:
                return super.getIntrinsicHeight();
        }
        return super.getIntrinsicHeight();
    }

    @Override
    public void setBounds(@SuppressWarnings("ALL") int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBounds.(IIII)V", new Object[]{this, Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)});
            return;
        }
        super.setBounds(left, top, right, bottom);
        // only the line for the current bounds is drawn
        path.reset();
        // Example: bounds with top 10 and bottom 20 put the middle at 15, so a horizontal line
        // runs from (left, 15) to (right, 15). Padding does not move the line; it only adds to the
        // intrinsic size.
        switch (orientation) {
            case ORIENTATION_HORIZONTAL:
                float middle = top + (bottom - top) / 2.0f;
                path.moveTo(left, middle);
                path.lineTo(right, middle);
                break;
            case ORIENTATION_VERTICAL:
                middle = left + (right - left) / 2.0f;
                path.moveTo(middle, top);
                path.lineTo(middle, bottom);
        }

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, Integer.valueOf(alpha)});
            return;
        }
        // Alpha goes straight to the Paint, which getOpacity reads back.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, colorFilter});
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
        }
        // Opacity is judged by the paint alpha alone: 0 is TRANSPARENT, 255 is OPAQUE, and
        // anything in between is TRANSLUCENT.
        switch (paint.getAlpha()) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 255:
                return PixelFormat.OPAQUE;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * Gives the forwarded object access to the superclass versions of setBounds,
     * getIntrinsicHeight and getIntrinsicWidth through the private super$ helpers, chosen by the
     * name's hash code. Any other name throws InstantReloadException.
     */
    public static Object ipc$super(DashLineDrawable drawable, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1924089730:
                drawable.super$setBounds(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            case -1028087344:
                return Integer.valueOf(drawable.super$getIntrinsicHeight());
            case 697349553:
                return Integer.valueOf(drawable.super$getIntrinsicWidth());
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/cun/ui/drawable/a"));
        }
    }

    private int super$getIntrinsicWidth() {
        return super.getIntrinsicWidth();
    }

    private int super$getIntrinsicHeight() {
        return super.getIntrinsicHeight();
    }

    private void super$setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    /**
     * Retained only in source, so it guides lint checks on the int argument; any int still
     * compiles and runs.
     */
    @IntDef({ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrientationType {
    }
}
