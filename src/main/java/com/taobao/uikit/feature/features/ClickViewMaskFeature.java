/*
 * Draws a flat colour over any view while it is pressed. Touch dispatch sets a pressed flag on
 * down and clears it on up or cancel, requesting layout and a redraw each time. afterDraw then
 * fills the canvas with the mask colour when the mask is both enabled and pressed. The colour and
 * the switch come from styled attributes in init or from the setters.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CanvasCallback;
import unnamed.R;
import unnamed.TouchEventCallback;

public class ClickViewMaskFeature extends BaseFeature<View> implements CanvasCallback, TouchEventCallback {
    private int maskColor;
    private boolean maskEnabled;
    private boolean pressed;

    @Override
    public void init(Context mContext, AttributeSet attrs, int defStyle) {
        // Defaults are set before the attrs check, so views created without attributes still get
        // an enabled mask.
        this.maskEnabled = true;
        this.pressed = false;
        this.maskColor = 1996488704;
        if (attrs == null) {
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ClickViewMaskFeature);
        if (array != null) {
            this.maskColor = array.getColor(R.styleable.ClickViewMaskFeature_uik_clickMaskColor, this.maskColor);
            this.maskEnabled = array.getBoolean(R.styleable.ClickViewMaskFeature_uik_clickMaskEnable, true);
            array.recycle();
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
        if (this.maskEnabled && this.pressed) {
            // drawColor fills the whole clip after the view has drawn itself, so the mask covers
            // background and children alike; a colour with partial alpha leaves them visible
            // underneath.
            canvas.drawColor(this.maskColor);
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {
    }

    @Override
    public void afterOnDraw(Canvas canvas) {
    }

    @Override
    public void beforeDispatchTouchEvent(MotionEvent ev) {
        if (this.maskEnabled) {
            int action = ev.getAction();
            // Down starts the press and up or cancel ends it; moves and all other actions keep the
            // current state.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.pressed = true;
                    requestLayoutView();
                    invalidateView();
                    return;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.pressed = false;
                    requestLayoutView();
                    invalidateView();
                    return;
                case MotionEvent.ACTION_MOVE:
                default:
                    return;
            }
        }
    }

    @Override
    public void afterDispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public void beforeOnTouchEvent(MotionEvent ev) {
    }

    @Override
    public void afterOnTouchEvent(MotionEvent ev) {
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidateView();
    }

    public void setMaskEnabled(boolean maskEnabled) {
        // afterDraw checks both flags, so turning the mask off hides it at the next draw even if
        // the view is pressed.
        this.maskEnabled = maskEnabled;
        invalidateView();
    }

    private void invalidateView() {
        if (this.host != null) {
            this.host.invalidate();
        }
    }

    private void requestLayoutView() {
        if (this.host != null) {
            this.host.requestLayout();
        }
    }
}
