/*
 * Tints an image's shape with a single color: each drawn pixel takes the paint color, limited to
 * where the source has alpha. A source Drawable becomes a Bitmap when it is a BitmapDrawable or
 * has a positive intrinsic size; otherwise it is kept and drawn directly. draw renders the source
 * into an offscreen layer, fills that layer with the paint color in SRC_IN mode, and restores the
 * layer onto the canvas. The type field records which of the two draw paths applies.
 */
package com.taobao.cun.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class InverseColorDrawable extends Drawable {

    /**
     * When set, each method forwards to its ipc$dispatch with a signature string instead of
     * running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * type says which of bitmap and drawable draw uses; the other one is null.
     */
    private final Bitmap bitmap;
    private final Drawable drawable;

    private final Paint paint;
    private final int width;
    private final int height;
    private final ImgType type;

    private static final String TAG = "InverseColorDrawable";
    /**
     * Passed to both saveLayer calls in draw. The set includes HAS_ALPHA_LAYER_SAVE_FLAG, so the
     * layer keeps its own alpha channel for SRC_IN to read.
     */
    @SuppressWarnings("ALL")
    private static final int SAVE_FLAGS = Canvas.MATRIX_SAVE_FLAG
            | Canvas.CLIP_SAVE_FLAG
            | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
            | Canvas.CLIP_TO_LAYER_SAVE_FLAG;

    public InverseColorDrawable(@NonNull Drawable drawable) {
        this(drawable, Color.BLACK);
    }

    public InverseColorDrawable(@NonNull Drawable drawable, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int color) {
        // A BitmapDrawable's own bitmap is reused, and any other Drawable with a positive
        // intrinsic size is rendered once into a new bitmap. Only a Drawable without such a size
        // takes the DRAWABLE path.
        bitmap = toBitmap(drawable);
        if (bitmap != null) {
            this.drawable = null;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            type = ImgType.BITMAP;
        } else {
            this.drawable = drawable;
            // Here at least one of these is 0 or negative, since toBitmap returned null for this
            // drawable.
            this.width = drawable.getIntrinsicWidth();
            this.height = drawable.getIntrinsicHeight();
            type = ImgType.DRAWABLE;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    public InverseColorDrawable(@NonNull Bitmap bitmap) {
        this(bitmap, Color.BLACK);
    }

    @SuppressWarnings("ALL")
    public InverseColorDrawable(@NonNull Bitmap bitmap, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int color) {
        //noinspection ConstantConditions
        this.drawable = null;
        this.bitmap = bitmap;
        type = ImgType.BITMAP;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private Bitmap toBitmap(@NonNull Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)Landroid/graphics/Bitmap;", new Object[]{this, drawable});
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // An opaque source fits the smaller RGB_565 format; any other opacity needs ARGB_8888
            // to keep the alpha that SRC_IN depends on.
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // These bounds make the drawable fill the bitmap, and they stay set on the caller's
            // drawable afterwards.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return bitmap;
        }
        bitmap = null;
        return bitmap;
    }

    public void setColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(color)});
        } else {
            this.paint.setColor(color);
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else if (type == ImgType.BITMAP) {
            // Example: a 48x48 bitmap gets a 48x48 layer. The bitmap is drawn at (0, 0), then a
            // rectangle of the same size is filled in SRC_IN mode, so only the bitmap's
            // non-transparent pixels end up colored.
            int saveCount = canvas.saveLayer(0, 0, width, height, paint, SAVE_FLAGS);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawRect(0, 0, width, height, paint);
            // The xfermode is cleared so the next draw, which first paints the source with this
            // same paint, does not composite it in SRC_IN mode onto an empty layer.
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        } else {
            // The layer covers the clip, so SRC_IN composites only against this drawable and not
            // against what is already on the canvas.
            int saveCount = canvas.saveLayer(null, null, SAVE_FLAGS);
            // The drawable draws at whatever bounds it already has, because this class sets none
            // in this path.
            drawable.draw(canvas);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawPaint(paint);
            paint.setXfermode(null);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, Integer.valueOf(alpha)});
            return;
        }
        // Alpha is stored on the shared paint, so it scales the fill color and, in the bitmap
        // path, the layer and the bitmap drawn with it. getOpacity reads it back.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, colorFilter});
        }
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
        }
        // Opacity is judged by the paint alpha alone: 0 is TRANSPARENT, 255 is OPAQUE, and
        // anything else is TRANSLUCENT.
        switch (paint.getAlpha()) {
            case 0:
                return PixelFormat.TRANSPARENT;
            case 255:
                return PixelFormat.OPAQUE;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicWidth.()I", new Object[]{this})).intValue();
        }
        return this.width;
    }

    @Override
    public int getIntrinsicHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicHeight.()I", new Object[]{this})).intValue();
        }
        return this.height;
    }

    public static Object ipc$super(InverseColorDrawable drawable, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/cun/ui/drawable/InverseColorDrawable"));
    }

    public enum ImgType {
        BITMAP,
        DRAWABLE;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(ImgType type, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/cun/ui/drawable/InverseColorDrawable$ImgType"));
        }
    }
}
