/*
 * Stands a SeekBar upright by swapping width and height when measuring and sizing, and by rotating
 * the canvas before drawing. Touches set the progress from their height, with the top giving the
 * highest value.
 */
package com.taobao.taobao.scancode.huoyan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The scan window's zoom bar: a seek bar standing upright, its top the largest zoom.
 */
public class CameraScanVerticalSeekBar extends SeekBar {

    public CameraScanVerticalSeekBar(Context context) {
        super(context);
    }

    public CameraScanVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the sizes swapped, so the bar lays itself out as a horizontal bar as long as this
        // view is tall.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 degrees and then shifting by the height maps the bar's left-to-right
        // axis onto bottom-to-top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = Math.max(1, getHeight());
                // Progress falls as y grows: with max 100 and height 400, a touch at y 100 gives
                // 100 - 25 = 75, and the top gives 100. The Math.max above keeps the division off
                // zero before layout.
                setProgress(getMax() - (int) (getMax() * event.getY() / height));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
