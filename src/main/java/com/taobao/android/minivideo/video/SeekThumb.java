/*
 * Models one draggable thumb of a seek bar, with a y fixed at construction and an x its owner
 * moves through setPositionX. It draws either a bitmap centered on that point or a filled circle,
 * and switches between normal and pressed looks through press and release. isHit tests a touch
 * against a square touch area around the point. The caller owns all motion and hit handling; this
 * class only stores state and draws.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class SeekThumb {
    /**
     * normal paint color
     */
    private static final int DEFAULT_NORMAL_COLOR = 0xFF33B5E5;

    /**
     * pressed paint color
     */
    private static final int DEFAULT_PRESSED_COLOR = 0xFF33B5E5;


    /**
     * default size (dp)
     */
    private static final float DEFAULT_SIZE = 14f;


    /**
     * min size (dp)
     */
    private static final float DEFAULT_MIN_SIZE = 24f;

    /**
     * radius
     */
    private float radius;

    /**
     * normal paint
     */
    private Paint normalPaint;

    /**
     * pressed paint
     */
    private Paint pressedPaint;

    /**
     * current x position
     */
    private float positionX;

    /**
     * current y position
     */
    private final float positionY;


    /**
     * max distance from the position on x and y for hit event
     */
    private final float touchRadius;

    /**
     * chick whether pressed
     */
    private boolean pressed = false;

    /**
     * whether use bitmap src or paint color
     */
    private boolean useBitmap;

    /**
     * color;
     */
    private int normalColor;

    /**
     * color
     */
    private int pressedColor;

    /**
     * Always built from the resource bitmap, even in color mode, because the half sizes and the
     * starting x come from it.
     */
    private Bitmap normalBitmap;

    private Bitmap pressedBitmap;

    private final float bitmapHalfWidth;

    private final float bitmapHalfHeight;

    private final float pressedHalfWidth;

    private final float pressedHalfHeight;


    /**
     * init
     *
     * @param context     context
     * @param positionY   current y position
     * @param normalColor normal paint color {@link #DEFAULT_NORMAL_COLOR}
     * @param radiusPx    radius values {@link #DEFAULT_SIZE}
     */
    public SeekThumb(Context context, float positionY, int normalColor, int pressedColor, float radiusPx, int normalBitmapId, int pressedBitmapId) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, normalBitmapId);
        // The decoded image is squeezed to half its width at full height, so a 120x60 resource
        // becomes 60x60.
        normalBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight());

        // the pressed state uses the same source bitmap
        pressedBitmap = scaleBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight());
        // Bitmap mode is chosen only when radius and both colors are all -1. Any other mix uses
        // circles, with defaults filling the -1 values. Because opaque white 0xFFFFFFFF equals -1
        // as an int, it also selects the default color. In bitmap mode, radius stays 0 and both
        // paints stay null.
        if (radiusPx == -1 && normalColor == -1 && pressedColor == -1) {
            useBitmap = true;

        } else {
            useBitmap = false;
            //处理半径
            if (radiusPx == -1) {
                // The radius is given in dp and converted to pixels, so 14 dp at density 2 gives
                // 28 px.
                radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, resources.getDisplayMetrics());
            } else {
                radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusPx, resources.getDisplayMetrics());
            }

            //处理颜色
            if (normalColor == -1) {
                this.normalColor = DEFAULT_NORMAL_COLOR;
            } else {
                this.normalColor = normalColor;
            }

            if (pressedColor == -1) {
                this.pressedColor = DEFAULT_PRESSED_COLOR;
            } else {
                this.pressedColor = pressedColor;
            }
            //创建画板
            normalPaint = new Paint();
            normalPaint.setColor(this.normalColor);
            normalPaint.setAntiAlias(true);

            pressedPaint = new Paint();
            pressedPaint.setColor(this.pressedColor);
            pressedPaint.setAntiAlias(true);

        }


        //存储指定内容
        bitmapHalfWidth = normalBitmap.getWidth() / 2f;
        bitmapHalfHeight = normalBitmap.getHeight() / 2f;
        pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        pressedHalfHeight = pressedBitmap.getHeight() / 2f;
        //设置可触摸范围 dp最小
        touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) Math.max(DEFAULT_MIN_SIZE, radiusPx), resources.getDisplayMetrics());

        // Starting x at half the bitmap width puts the bitmap's left edge at x 0.
        this.positionX = bitmapHalfWidth;
        this.positionY = positionY;
    }

    public float getTouchRadius() {
        return touchRadius;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public Bitmap getPressedBitmap() {
        return pressedBitmap;
    }

    public float getBitmapHalfWidth() {
        return bitmapHalfWidth;
    }

    public float getBitmapHalfHeight() {
        return bitmapHalfHeight;
    }

    public float getPressedHalfWidth() {
        return pressedHalfWidth;
    }

    public float getPressedHalfHeight() {
        return pressedHalfHeight;
    }

    public boolean isPressed() {
        return pressed;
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

    public boolean isUseBitmap() {
        return useBitmap;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getPressedColor() {
        return pressedColor;
    }

    /**
     * Builds a new bitmap from the whole source through a scale matrix, with filtering on. 100x40
     * scaled to 50x40 uses factors 0.5 and 1.0.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int height;
        int width;
        height = origin.getHeight();
        width = origin.getWidth();

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;

    }

    /**
     * Returns the same value as getBitmapHalfWidth; getHalfHeight below likewise matches
     * getBitmapHalfHeight.
     */
    public float getHalfWidth() {
        return bitmapHalfWidth;
    }

    public float getHalfHeight() {
        return bitmapHalfHeight;
    }


    /**
     * set current x position
     *
     * @param x current x
     */
    public void setPositionX(float x) {
        positionX = x;
    }

    /**
     * return current x position
     *
     * @return x
     */
    public float getCurrentX() {
        return positionX;
    }

    /**
     * chick whether this is pressed state
     *
     * @return whether press state
     */
    public boolean isPressedState() {
        return pressed;
    }

    /**
     * set pressed
     */
    public void press() {
        pressed = true;
    }

    /**
     * set released
     */
    public void release() {
        pressed = false;
    }

    /**
     * current position is hit out
     *
     * @param x touch x position
     * @param y touch y position
     * @return is hit out
     */
    public boolean isHit(float x, float y) {
        // The hit area is a square, not a circle. With touchRadius 48 and the thumb at (100,50), a
        // touch at (140,90) hits and one at (149,50) misses.
        return (Math.abs(x - positionX) <= touchRadius && Math.abs(y - positionY) <= touchRadius);
    }

    /**
     * draw seek thumb
     *
     * @param canvas canvas
     */
    public void draw(Canvas canvas) {
        // In bitmap mode, the pressed state uses its own half sizes so each image stays centered
        // on (positionX, positionY).
        if (useBitmap) {
            Bitmap bitmap;
            if (pressed) {
                bitmap = pressedBitmap;
            } else {
                bitmap = this.normalBitmap;
            }
            if (pressed) {
                float y = positionY - pressedHalfHeight;
                canvas.drawBitmap(bitmap, positionX - pressedHalfWidth, y, null);
            } else {
                float y = positionY - bitmapHalfHeight;
                canvas.drawBitmap(bitmap, positionX - bitmapHalfWidth, y, null);
            }
        } else {
            if (pressed) {
                canvas.drawCircle(positionX, positionY, radius, pressedPaint);
            } else {
                canvas.drawCircle(positionX, positionY, radius, normalPaint);
            }
        }
    }


    public static float getMinSize() {
        return DEFAULT_MIN_SIZE;
    }

    public static float getDefaultSize() {
        return DEFAULT_SIZE;
    }

    public static int getDefaultNormalColor() {
        return DEFAULT_NORMAL_COLOR;
    }

    public static int getDefaultPressedColor() {
        return DEFAULT_PRESSED_COLOR;
    }

}
