/*
 * Draws a circle that is a stroked ring or, when checked, a filled disc, and can animate its
 * radius to a new size. setRadius cancels any pending hide, makes the view visible and runs a 250
 * ms radius animation whose update and end listeners receive this view. setVisibility is
 * overridden so that showing is instant while GONE fades out over 250 ms, and setVisibilityRaw
 * goes straight to the base visibility.
 */
package com.taobao.android.pissarro.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.android.pissarro.AlbumResources;

/**
 * 一个可从小圆变大或从大圆变小的视图
 */
public class RoundView extends View implements Checkable {
    private Paint paint;
    private int fillColor; // 实心圆颜色
    private int ringColor; // 圆环颜色
    /**
     * Package-visible; onDraw uses it as the circle radius, and onMeasure adds the ring stroke to
     * it.
     */
    int radius;           // 实心圆半径
    private int ringStrokeWidth = 2;      // 圆环宽
    private boolean filled;
    /**
     * 1000ms; the resize animation's end listener waits this long before hiding the view.
     */
    public static final long IDLE_DELAY_MS = 1000;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable hideRunnable = new RoundViewHideRunnable(this);

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray a = context.obtainStyledAttributes(attrs, AlbumResources.Styleables.RoundView);
        fillColor = a.getColor(AlbumResources.Styleables.RoundView_round_fill_color, Color.parseColor("#FF5000"));
        ringColor = a.getColor(AlbumResources.Styleables.RoundView_round_ring_color, Color.parseColor("#505050"));

        radius = a.getDimensionPixelOffset(AlbumResources.Styleables.RoundView_round_radius, (int) (7.5 * density));
        // The default stroke is 2 dp: the field's initial 2 is multiplied by density, giving 4 px
        // at density 2.
        ringStrokeWidth = a.getDimensionPixelOffset(AlbumResources.Styleables.RoundView_round_stroke, (int) (ringStrokeWidth * density));
        a.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(ringStrokeWidth);
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public void setRadius(final int radius) {
        if (this.radius != radius) {
            // Removes any pending post of hideRunnable, so a delayed callback from an earlier
            // resize cannot fire during this one.
            handler.removeCallbacks(hideRunnable);
            setVisibility(VISIBLE);
            // Animates from the current radius to the target; an equal target skips the whole
            // block, visibility included.
            ValueAnimator animator = ValueAnimator.ofInt(this.radius, radius);
            animator.setDuration(250);
            animator.addUpdateListener(new RoundViewUpdateListener(this));
            animator.addListener(new RoundViewAnimatorListener(this));
            animator.start();
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        // Repeating the current visibility changes nothing, and INVISIBLE is ignored, since only
        // VISIBLE and GONE have branches.
        if (visibility == getVisibility()) return;
        if (visibility == VISIBLE) {
            // A zero-length animation resets alpha to 1 in case an earlier fade left it at 0, and
            // then the view is shown directly.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            animator.setDuration(0);
            animator.start();
            setVisibilityRaw(visibility);
        }
        else if (visibility == GONE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
            animator.setDuration(250);
            animator.start();
            // The base visibility is not changed here; the fade's listener receives the target
            // value.
            animator.addListener(new RoundViewVisibilityListener(this, visibility));
        }
    }

    public void setVisibilityRaw(final int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (filled) {
            // The single paint is switched between fill and stroke on every draw, so its style and
            // colour must be set before each drawCircle.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ringColor);
        }
        canvas.drawCircle(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2, radius, paint);
    }

    public @ColorInt int getColor() {
        return fillColor;
    }

    public int getRadius() {
        // Outer radius including the ring; radius 15 with stroke 4 gives 19.
        return radius + ringStrokeWidth;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // With those values the square side is 38 px plus padding, or the EXACTLY spec size; the
        // larger axis sets both sides.
        int size = (this.radius + ringStrokeWidth) * 2;
        int width = size + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();

        width = measureSize(width, widthMeasureSpec);
        height = measureSize(height, heightMeasureSpec);

        size = Math.max(width, height);
        setMeasuredDimension(size, size);
    }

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
        if (this.filled != checked) {
            this.filled = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return filled;
    }

    @Override
    public void toggle() {
        setChecked(!filled);
    }

}
