/*
 * Presents a horizontal row of round size options inflated from a layout and marks the selected
 * one with a filled dot. Clicks reach setHighLight through a listener that holds this view.
 * setHighLight reports the child's index, takes its radius and starts a 250 ms animation from
 * currentCenter to the child's centre. dispatchDraw sets up the starting centre and a connecting
 * path lazily on first draw, then draws the children, the path and the dot at targetCenter.
 */
package com.taobao.android.pissarro.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.AttrRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.taobao.android.pissarro.AlbumResources;

public class MosaicSizeView extends LinearLayout {
    private Path path;
    private Paint strokePaint;
    private Paint fillPaint;
    private RoundView selectedView;

    Point targetCenter = new Point();
    /**
     * Null until the first dispatchDraw, because computing a centre needs laid-out children; it is
     * the animation's start point.
     */
    Point currentCenter;

    private float radius;
    /**
     * Set to 1 by the constructor, so the layout needs at least two children, and the child at
     * that index must be a RoundView.
     */
    private int defaultIndex;

    private OnIndexCheckedListener listener;

    public MosaicSizeView(Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;

        setClipChildren(false);

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
        this.fillPaint.setColor(Color.parseColor("#FF5000"));

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(Color.TRANSPARENT);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeWidth(2 * density);

        LayoutInflater.from(getContext()).inflate(AlbumResources.Layouts.pissarro_size_selector, this);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.setOnClickListener(new MosaicSizeClickListener(this));

        }
        setDefaultHighLight(1);
    }

    public MosaicSizeView(Context context) {
        this(context, null);
    }

    public MosaicSizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnCheckChangedListener(final OnIndexCheckedListener listener) {
        this.listener = listener;
        // Reports defaultIndex at once, so the caller starts with a value before any click.
        listener.onIndexChecked(defaultIndex);
    }

    private void setDefaultHighLight(final int child) {
        this.defaultIndex = child;
    }

    public void setHighLight(final RoundView view) {
        // Clicking the already selected option does nothing: no callback and no animation.
        if (view != selectedView) {
            this.selectedView = view;
            if (listener != null) {
                listener.onIndexChecked(findChildIndex(view));
            }
            // The dot takes the child's getRadius, which includes its ring stroke width.
            this.radius = view.getRadius();
            Point point = new Point();
            // Centre in this layout's coordinates; for example, a child at left 120 with width 60
            // gives x = 150.
            point.x = view.getLeft() + view.getWidth() / 2;
            point.y = view.getTop() + view.getHeight() / 2;
            ValueAnimator animator = ValueAnimator.ofObject(new MosaicSizePointEvaluator(this), currentCenter, point);
            animator.setDuration(250);
            animator.addUpdateListener(new MosaicSizeUpdateListener(this));
            animator.start();
        }
    }

    private int findChildIndex(View view) {
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (child == view) {
                return i;
            }
        }
        // Returns 0 when the view is not a child, the same index as the first option.
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        int pathY = getHeight() / 2;
        if (currentCenter == null) {
            currentCenter = new Point();
            View view = getChildAt(defaultIndex);
            currentCenter.x = view.getLeft() + view.getWidth() / 2;
            currentCenter.y = view.getTop() + view.getHeight() / 2;
            targetCenter.set(currentCenter.x, currentCenter.y);
            radius = ((RoundView)view).getRadius();
        }

        if (path == null) {
            path = new Path();
            // Built once and never rebuilt, so it reflects the child positions at the first draw.
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                View child = getChildAt(i);
                if (i == 0) {
                    // Uses the first child's width as an x coordinate, which equals its right
                    // inner edge (less 2 px) only when that child starts at x 0.
                    path.moveTo(child.getWidth() - child.getPaddingRight() - 2, pathY);
                }
                else {
                    // Each later child adds a line from the previous gap start to its own left
                    // inner edge, then jumps across its content width, so only the gaps between
                    // options are stroked.
                    path.lineTo(child.getLeft() + child.getPaddingLeft(), pathY);
                    path.rMoveTo(child.getWidth() - child.getPaddingRight() - child.getPaddingLeft(), 0);
                }
            }
        }
        super.dispatchDraw(canvas);
        canvas.save();
        canvas.drawPath(path, strokePaint);
        canvas.drawCircle(targetCenter.x, targetCenter.y, radius, fillPaint);
        canvas.restore();

    }

    public interface OnIndexCheckedListener {
        void onIndexChecked(int selectedIndex);
    }
}
