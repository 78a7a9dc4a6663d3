/*
 * Draws a timeline marker that can be selected, as either a centered bitmap or a filled circle.
 * The constructor always decodes the drawable resource and scales it to half width for both
 * images. It uses bitmap mode only when radius and both colors are -1; otherwise it builds circle
 * paints, with defaults for each -1 argument. Callers move the marker horizontally with
 * setPositionX, test touches with isHit, toggle state with setPressed and resetPressed, and then
 * call draw. The y coordinate stays fixed at the constructor's centerY.
 */
package com.alibaba.triver.embed.video.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class TimelineMarker {
    // 最小触摸半径
    private static final float DEFAULT_RADIUS = 24F;
    // 默认圆半径
    private static final float DEFAULT_STROKE = 14F;
    // 默认颜色
    private static final int DEFAULT_COLOR = 0xff33b5e5;
    // 默认文字颜色
    private static final int DEFAULT_TEXT_COLOR = 0xff33b5e5;
    // 是否被选中
    private boolean selected = false;
    // 默认状态图片
    private Bitmap normalBitmap;
    // 选中状态图片
    private Bitmap pressedBitmap;
    // 图片模式
    private boolean bitmapMode;
    // 半径
    private float radius;
    // 默认状态颜色
    private int normalColor;
    // 选中状态颜色
    private int pressedColor;
    // 默认状态圆画笔
    private Paint normalPaint;
    // 选中状态圆画笔
    private Paint pressedPaint;
    // 图片宽度一半
    private final float normalHalfWidth;
    /**
     * These half sizes let draw center the image on the position; the pressed values equal the
     * normal ones because both bitmaps are scaled identically.
     */
    private final float normalHalfHeight;
    private final float pressedHalfWidth;
    private final float pressedHalfHeight;
    // 圆中心坐标x
    private float positionX;
    // 圆中心坐标y
    private final float positionY;
    // 有效半径
    private final float touchRadius;

    /**
     * 创建默认时间指示器
     *
     * @param centerY 中心点Y坐标
     */
    public TimelineMarker(Context context, float centerY, int normalColor, int pressedColor, float radius, int drawbleLeft, int stroke) {
        Resources resources = context.getResources();
        // If the resource cannot be decoded, BitmapFactory returns null and the getWidth call on
        // the next line throws.
        Bitmap mBitmap = BitmapFactory.decodeResource(resources, drawbleLeft);
        // Both images are scaled to half the source width at full height, so a 60x40 drawable
        // becomes two identical 30x40 bitmaps.
        this.normalBitmap = scaleBitmap(mBitmap, mBitmap.getWidth() / 2, mBitmap.getHeight());
        this.pressedBitmap = scaleBitmap(mBitmap, mBitmap.getWidth() / 2, mBitmap.getHeight());

        // -1 means "not given" for each argument; all three must be -1 for bitmap mode, and any
        // other mix draws circles, with a default replacing each -1.
        if (radius == -1 && normalColor == -1 && pressedColor == -1) {
            bitmapMode = true;
        } else {
            bitmapMode = false;
            if (radius == -1) {
                // The default circle radius is 14 dp converted with display density, e.g. 28 px at
                // density 2.
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        DEFAULT_STROKE, resources.getDisplayMetrics());
            } else {
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        radius, resources.getDisplayMetrics());
            }
            if (normalColor == -1) {
                this.normalColor = DEFAULT_COLOR;
            } else {
                this.normalColor = normalColor;
            }
            if (pressedColor == -1) {
                this.pressedColor = DEFAULT_COLOR;
            } else {
                this.pressedColor = pressedColor;
            }

            normalPaint = new Paint();
            normalPaint.setColor(this.normalColor);
            normalPaint.setAntiAlias(true);
            pressedPaint = new Paint();
            pressedPaint.setColor(this.pressedColor);
            pressedPaint.setAntiAlias(true);
        }

        // 默认图片水平居中，垂直居中
        this.normalHalfWidth = this.normalBitmap.getWidth() / 2F;
        this.normalHalfHeight = this.normalBitmap.getHeight() / 2F;

        this.pressedHalfWidth = this.pressedBitmap.getWidth() / 2F;
        this.pressedHalfHeight = this.pressedBitmap.getHeight() / 2F;

        // The touch radius is max(24, radius) in dp, using the raw radius argument: -1 or 10 give
        // 24 dp, 30 gives 30 dp, and the int cast truncates 30.7 to 30.
        this.touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) Math.max(DEFAULT_RADIUS, radius), resources.getDisplayMetrics());
        // The marker starts with its left image edge at x 0.
        this.positionX = this.normalHalfWidth;
        this.positionY = centerY;
    }


    /**
     * 获取有效触摸半径
     *
     * @return 有效触摸半径
     */
    public float getTouchRadius() {
        return touchRadius;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public Bitmap getPressedBitmap() {
        return pressedBitmap;
    }

    public float getNormalHalfWidth() {
        return normalHalfWidth;
    }

    public float getNormalHalfHeight() {
        return normalHalfHeight;
    }

    public float getPressedHalfWidth() {
        return pressedHalfWidth;
    }

    public float getPressedHalfHeight() {
        return pressedHalfHeight;
    }

    public boolean isSelected() {
        return selected;
    }

    public float getPositionY() {
        return positionY;
    }

    public float getPositionX() {
        return positionX;
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getPressedPaint() {
        return pressedPaint;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isBitmapMode() {
        return bitmapMode;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * Scales by independent x and y factors through a Matrix with filtering on; float division
     * keeps fractions, e.g. 30/60 gives 0.5.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 获取时间指示器普通状态下图片宽度一半
     *
     * @return 宽度一半
     */
    public float getHalfWidth() {
        // Returns the same value as getNormalHalfWidth.
        return normalHalfWidth;
    }

    /**
     * 获取时间指示器普通状态下图片高度一半
     *
     * @return 高度一半
     */
    public float getHalfHeight() {
        return normalHalfHeight;
    }

    /**
     * 设置时间指示器当前中心位置，时间指示器水平居中，因此不可设置y坐标
     *
     * @param positionX 中心位置x
     */
    public void setPositionX(float positionX) {
        this.positionX = positionX;
    }

    /**
     * 获取时间指示器当前中心位置x
     *
     * @return 中心位置x
     */
    public float getX() {
        return positionX;
    }

    /**
     * 时间指示器是否选中
     *
     * @return 是否选中
     */
    public boolean isPressed() {
        // Reads the same flag as isSelected.
        return selected;
    }

    /**
     * 设置当前时间指示器为选中状态
     */
    public void setPressed() {
        selected = true;
    }

    /**
     * 重置当前时间为普通状态
     */
    public void resetPressed() {
        selected = false;
    }

    /**
     * 判断坐标是否落在当前时间指示器
     *
     * @param x x坐标
     * @param y y坐标
     */
    public boolean isHit(float x, float y) {
        // The hit area is a square of side 2*touchRadius around the center, not a circle; e.g.
        // with radius 48 at (100,50), the point (140,90) hits.
        return Math.abs(x - positionX) <= touchRadius
                && Math.abs(y - positionY) <= touchRadius;
    }


    /**
     * 绘制时间指示器
     *
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        // Bitmap mode offsets by the half sizes of the chosen image so it is centered on the
        // position; circle mode draws radius around the position with the paint for the current
        // state.
        if (bitmapMode) {
            Bitmap bitmap;
            if (selected) {
                bitmap = pressedBitmap;
            } else {
                bitmap = normalBitmap;
            }
            if (selected) {
                canvas.drawBitmap(
                        bitmap,
                        positionX - pressedHalfWidth,
                        positionY - pressedHalfHeight,
                        null
                );
            } else {
                canvas.drawBitmap(
                        bitmap,
                        positionX - normalHalfWidth,
                        positionY - normalHalfHeight,
                        null
                );
            }
        } else {
            if (selected) {
                canvas.drawCircle(
                        positionX,
                        positionY,
                        radius,
                        pressedPaint
                );
            } else {
                canvas.drawCircle(
                        positionX,
                        positionY,
                        radius,
                        normalPaint
                );
            }
        }
    }

    public static float getDefaultRadius() {
        return DEFAULT_RADIUS;
    }

    public static float getDefaultStroke() {
        return DEFAULT_STROKE;
    }

    public static int getDefaultColor() {
        return DEFAULT_COLOR;
    }

    public static int getDefaultTextColor() {
        return DEFAULT_TEXT_COLOR;
    }
}
