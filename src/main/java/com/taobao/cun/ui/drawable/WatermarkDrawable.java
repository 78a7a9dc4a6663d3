/*
 * Builds a Drawable that fills its bounds with one text label repeated as a tiled pattern. A
 * constructor draws the text once into a small ARGB bitmap. It fills the background color, then
 * draws the text centered and tilted 10 degrees. It wraps that bitmap in a BitmapDrawable that
 * repeats on both axes, and each Drawable override then forwards to that inner drawable. The
 * nested Builder holds the text, the size in pixels and two colors, and resolves units and color
 * resources against the application context. Most methods first check a static hook field; when it
 * is set, they hand the call to it instead of running their own body.
 */
package com.taobao.cun.ui.drawable;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DialogToastUtils;

import unnamed.RuntimeConfig;

/**
 * 平铺水印文字的背景Drawable
 */
public class WatermarkDrawable extends Drawable {

    /**
     * When this static hook is non-null, each guarded method passes a signature string and its
     * arguments to it and returns the hook's result, skipping the local body. When it is null, the
     * instanceof test fails and the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Used as the tag for the empty-text log message and returned by getTag.
     */
    private static final String LOG_TAG = "b";

    /**
     * Returns LOG_TAG unless the hook is set. Builder.build logs under this tag.
     */
    public static String getTag() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return LOG_TAG;
    }

    /**
     * Holds the tiled bitmap. Each override below forwards to it, so alpha, filters, tint and
     * bounds are kept on this inner drawable.
     */
    private final BitmapDrawable bitmapDrawable;

    /**
     * 供Builder调用
     */
    public WatermarkDrawable(Builder builder, ReloadHolder holder) {
        // The holder is never read, and Builder.build passes null. The one-argument constructor
        // this forwards to is private, so this overload is the public way to build from a Builder.
        this(builder);
    }

    /**
     * 通过Builder生成Drawable
     */
    private WatermarkDrawable(Builder builder) {

        // Unpacks the four Builder fields through the static getters into the public constructor.
        // When called through build, null text has already been replaced by "".
        this(Builder.getText(builder), Builder.getTextSize(builder),
             Builder.getTextColor(builder),
             Builder.getBackgroundColor(builder));
    }

    /**
     * 通过参数生成Drawable
     *
     * @param text      the text
     * @param textSize  the text size
     * @param textColor the text color in Int
     * @param bgColor   the background color in Int
     */
    public WatermarkDrawable(@NonNull String text, float textSize, @ColorInt int textColor,
                             @ColorInt int bgColor) {

        // Empty text is only logged and construction goes on. For "" the text bounds are empty, so
        // the tile is a 100 by 50 pixel block of background color.
        if (TextUtils.isEmpty(text)) {
            CunLogger.debug(LOG_TAG, "Plz set watermark text string first!");
        }

        // 初始化创建背景图片的数据
        Bitmap bitmap = createWatermarkBitmap(text, textSize, textColor, bgColor);
        // Null resources are passed, so density comes only from the next call. Repeating on both
        // axes makes draw cover any bounds with copies of the tile.
        bitmapDrawable = new BitmapDrawable(null, bitmap);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Setting the target density to the bitmap's own density keeps each tile at its pixel size
        // instead of rescaling it.
        bitmapDrawable.setTargetDensity(bitmap.getDensity());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Draws the inner drawable over the bounds last given to setBounds, repeating the tile
        // across them.
        bitmapDrawable.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, new Integer(alpha)});
            return;
        }
        // Alpha is applied by the inner drawable's paint, so it fades the text and the background
        // together.
        bitmapDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V",
                                  new Object[]{this, cf});
            return;
        }
        bitmapDrawable.setColorFilter(cf);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    @Override
    public ColorFilter getColorFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ColorFilter) ipChange.ipc$dispatch("getColorFilter.()Landroid/graphics/ColorFilter;",
                                                       new Object[]{this});
        }
        // Needs API 21, as the annotation marks. It returns whatever filter was last passed to
        // setColorFilter on the inner drawable.
        return bitmapDrawable.getColorFilter();
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
        }
        // The opacity is decided by the inner drawable from its bitmap and paint, not by the
        // chosen background color.
        return bitmapDrawable.getOpacity();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilterBitmap.(Z)V", new Object[]{this, new Boolean(filter)});
            return;
        }
        // Filtering affects how the tile is sampled when the inner drawable scales it.
        bitmapDrawable.setFilterBitmap(filter);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public boolean isFilterBitmap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isFilterBitmap.()Z", new Object[]{this});
        }
        // Needs API 23, as the annotation marks. It reports the inner drawable's filter flag.
        return bitmapDrawable.isFilterBitmap();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void setAutoMirrored(boolean mirrored) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAutoMirrored.(Z)V", new Object[]{this, new Boolean(mirrored)});
            return;
        }
        // Needs API 19; only the inner drawable records the mirroring flag.
        bitmapDrawable.setAutoMirrored(mirrored);
    }

    @Override
    public int getChangingConfigurations() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getChangingConfigurations.()I",
                                                   new Object[]{this})).intValue();
        }
        return bitmapDrawable.getChangingConfigurations();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void getOutline(@NonNull Outline outline) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("getOutline.(Landroid/graphics/Outline;)V",
                                  new Object[]{this, outline});
            return;
        }
        // Needs API 21. The outline is computed by the inner drawable from its own bounds.
        bitmapDrawable.getOutline(outline);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public int getAlpha() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getAlpha.()I", new Object[]{this})).intValue();
        }
        // Needs API 19. Returns the inner drawable's alpha, the value setAlpha last stored there.
        return bitmapDrawable.getAlpha();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTint(int tintColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTint.(I)V", new Object[]{this, new Integer(tintColor)});
            return;
        }
        // Needs API 21. Tinting is applied to the whole tile bitmap, background included.
        bitmapDrawable.setTint(tintColor);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTintList(ColorStateList tint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTintList.(Landroid/content/res/ColorStateList;)V",
                                  new Object[]{this, tint});
            return;
        }
        bitmapDrawable.setTintList(tint);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTintMode(@NonNull PorterDuff.Mode tintMode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTintMode.(Landroid/graphics/PorterDuff$Mode;)V",
                                  new Object[]{this, tintMode});
            return;
        }
        bitmapDrawable.setTintMode(tintMode);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBounds.(IIII)V",
                                  new Object[]{this, new Integer(left), new Integer(top),
                                               new Integer(right), new Integer(bottom)});
            return;
        }
        // Only the inner drawable's bounds change here. This object's own bounds, as
        // Drawable.getBounds would report them, are not updated by this override.
        bitmapDrawable.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBounds.(Landroid/graphics/Rect;)V",
                                  new Object[]{this, bounds});
            return;
        }
        // Same as the four-int overload: the Rect is handed to the inner drawable, and this
        // object's own bounds are left as they were.
        bitmapDrawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicWidth.()I", new Object[]{this})).intValue();
        }
        // Equals the tile bitmap's pixel width, because the target density matches the bitmap's
        // density. In the worked example below it is 200.
        return bitmapDrawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getIntrinsicHeight.()I", new Object[]{this})).intValue();
        }
        // Equals the tile bitmap's pixel height, 150 in the worked example below.
        return bitmapDrawable.getIntrinsicHeight();
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("getPadding.(Landroid/graphics/Rect;)Z",
                                                     new Object[]{this, padding}))
                .booleanValue();
        }
        // No padding is set on the inner drawable in this class, so the result comes from its
        // defaults.
        return bitmapDrawable.getPadding(padding);
    }

    /**
     * 创建背景图。
     */
    private static Bitmap createWatermarkBitmap(@NonNull String text, float textSize,
                                                @ColorInt int textColor,
                                                @ColorInt int bgColor) {
        // Static, so the hook receives no instance, only the four arguments.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;FII)Landroid/graphics/Bitmap;",
                                                   new Object[]{text, new Float(textSize), new Integer(textColor),
                                                                new Integer(bgColor)});
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        // Bounds are measured before center alignment is set. Alignment moves where text is drawn,
        // not the size of its bounds.
        paint.getTextBounds(text, 0, text.length(), rect);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);

        // 这里定义文字区域的宽度
        int width = Math.max(rect.height(), rect.width()) + 50 * 2;
        // 这里定义文字区域的高度
        int height = Math.max(rect.height(), rect.width()) + 25 * 2;

        // The tile computed above is the text's longer side plus 100 pixels across and plus 50
        // pixels down. For example, bounds of 100 by 20 give a 200 by 150 tile.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

        // The inner cast truncates the font height before dividing by cos 10°. For example, with
        // top -30 and bottom 8: 38 / 0.9848 ≈ 38.59, which gives 38.
        int singleTextHeight = (int) ((int) Math.abs(fontMetrics.top - fontMetrics.bottom) / Math.cos(
            Math.PI / 180 * 10));
        // Adds the rise of a 10° line across the tile width, one text height, and half of the
        // height left after both. Example: tan 10° × 200 ≈ 35, and 35 + 38 + (150 − 38 − 35) / 2 =
        // 73 + 38 = 111 pixels, using integer division.
        int lineMargin =
            (int) (Math.tan(Math.PI / 180 * 10) * width) + singleTextHeight + (
                height - singleTextHeight -
                    (int) (Math.tan(Math.PI / 180 * 10) * width)) / 2;
        // Half the length of a 10° line spanning the tile width, used as the x where the centered
        // text sits. Example: (int)(200 / 0.9848) = 203, then 203 / 2 = 101.
        int textLineHeight = (int) (width / Math.cos(Math.PI / 180 * 10)) / 2;
        // Offsets the baseline so the span from the font's top to its bottom is centered on the
        // rotated line's y = 0. Example: 30 / 2 − 8 / 2 = 11.
        int baseline = (int) (Math.abs(fontMetrics.top) / 2 - Math.abs(fontMetrics.bottom) / 2);

        // ARGB_8888 keeps an alpha channel, so the default transparent background stays
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 这里填充背景颜色
        canvas.drawColor(bgColor);
        // Saves the canvas so the translate and rotate below apply only to the text. The restore
        // then undoes them before the bitmap is returned.
        canvas.save();
        // 平移到文字所在的位置
        canvas.translate(0, lineMargin);
        // 逆时针旋转10度
        canvas.rotate(-10);
        // Draws in rotated coordinates, with x as the text's center because of the center
        // alignment. Any part of the text that falls outside the tile is clipped.
        canvas.drawText(text, textLineHeight, baseline, paint);
        canvas.restore();
        return bitmap;
    }

    /**
     * Always throws. The message includes the requested name and its hash code.
     */
    public static Object ipc$super(WatermarkDrawable drawable, String name, Object... args)
        throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                                       name, Integer.valueOf(name.hashCode()),
                                                       "com/taobao/cun/ui/drawable/b"));
    }

    /**
     * {@link WatermarkDrawable} 的生成器
     */
    public static class Builder {
        /**
         * A separate hook for the Builder's methods, checked in the same way as the outer class's
         * hook.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * Null until setText is called; build replaces null or empty text with "".
         */
        private String text;
        /**
         * Evaluated when each Builder is created, so RuntimeConfig.getApplication() must already
         * be available then. It passes 10 to dpToPixels.
         */
        private float textSize = DialogToastUtils.dpToPixels(RuntimeConfig.getApplication(), 10);
        private int textColor = Color.BLACK;
        /**
         * With a transparent background, only the tilted text is visible and whatever lies behind
         * the drawable shows through.
         */
        private int backgroundColor = Color.TRANSPARENT;

        /**
         * These static getters let the outer class's private constructor read the Builder's
         * private fields.
         */
        public static String getText(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/drawable/b$a;)Ljava/lang/String;",
                                                      new Object[]{builder});
            }
            return builder.text;
        }

        public static float getTextSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/ui/drawable/b$a;)F",
                                                       new Object[]{builder})).floatValue();
            }
            return builder.textSize;
        }

        public static int getTextColor(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/cun/ui/drawable/b$a;)I",
                                                       new Object[]{builder})).intValue();
            }
            return builder.textColor;
        }

        public static int getBackgroundColor(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/cun/ui/drawable/b$a;)I",
                                                       new Object[]{builder})).intValue();
            }
            return builder.backgroundColor;
        }

        /**
         * 设置水印文本
         *
         * @param text 文本字符串
         * @return {@link Builder}
         */
        public Builder setText(String text) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, text});
            }
            // Stored as given; null or empty is only handled later, in build.
            this.text = text;
            return this;
        }

        /**
         * 设置水印尺寸
         *
         * @param textSize 水印尺寸
         * @return {@link Builder}
         */
        public Builder setTextSize(float textSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(F)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Float(textSize)});
            }
            // Treats the value as raw pixels: applying COMPLEX_UNIT_PX returns it unchanged, so
            // 30f stays 30 pixels.
            return setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        /**
         * 设置水印尺寸
         *
         * @param unit     单位，如{@link TypedValue#COMPLEX_UNIT_SP}
         * @param textSize 水印尺寸
         * @return {@link Builder}
         */
        public Builder setTextSize(int unit, float textSize) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(IF)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Integer(unit), new Float(textSize)});
            }
            // Converts to pixels once, using the application's display metrics at call time. For
            // example, COMPLEX_UNIT_DIP with 10 on a density of 3 gives 30 pixels.
            this.textSize = TypedValue.applyDimension(unit, textSize,
                                                      RuntimeConfig.getApplication()
                                                          .getResources()
                                                          .getDisplayMetrics());
            return this;
        }

        /**
         * 设置水印文字颜色
         *
         * @param textColor 水印文字颜色
         * @return {@link Builder}
         */
        public Builder setTextColor(@ColorInt int textColor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(I)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Integer(textColor)});
            }
            // This shares a field with setTextColorRes, so whichever of the two is called last
            // wins.
            this.textColor = textColor;
            return this;
        }

        /**
         * 设置水印文字颜色
         *
         * @param color 水印文字颜色资源
         * @return {@link Builder}
         */
        public Builder setTextColorRes(@ColorRes int color) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(I)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Integer(color)});
            }
            // The resource is resolved right away against the application context, so the stored
            // value is a plain color int.
            this.textColor = ContextCompat.getColor(RuntimeConfig.getApplication(), color);
            return this;
        }

        /**
         * 设置水印背景颜色
         *
         * @param backgroundColor the background color in Int
         * @return {@link Builder}
         */
        public Builder setBackgroundColor(@ColorInt int backgroundColor) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("c.(I)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Integer(backgroundColor)});
            }
            // Shares a field with setBackgroundColorRes, so whichever is called last wins.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 设置水印背景颜色
         *
         * @param color the background color resource id
         * @return {@link Builder}
         */
        public Builder setBackgroundColorRes(@ColorRes int color) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("d.(I)Lcom/taobao/cun/ui/drawable/b$a;",
                                                       new Object[]{this, new Integer(color)});
            }
            // Resolved immediately against the application context, in the same way as
            // setTextColorRes.
            this.backgroundColor = ContextCompat.getColor(RuntimeConfig.getApplication(), color);
            return this;
        }

        /**
         * 生成{@link WatermarkDrawable}对象
         *
         * @return {@link WatermarkDrawable}
         */
        public WatermarkDrawable build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (WatermarkDrawable) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/ui/drawable/b;",
                                                                 new Object[]{this});
            }
            // Missing text is logged, the same as in the constructor, and treated as empty text,
            // and the drawable is still returned.
            if (TextUtils.isEmpty(text)) {
                CunLogger.debug(getTag(), "Plz set watermark text string first!");
                text = "";
            }
            // Each call renders a new bitmap from the Builder's current values. Calling build
            // again after changing a setter produces a separate drawable.
            return new WatermarkDrawable(this, null);
        }
    }
}
