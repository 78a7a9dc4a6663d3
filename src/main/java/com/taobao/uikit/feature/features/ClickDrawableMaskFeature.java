/*
 * Tints an ImageView's drawable while the view is pressed. Touch dispatch sets a pressed flag on
 * down and clears it on up or cancel, requesting layout and a redraw each time. Before each draw
 * the drawable gets a SRC_ATOP colour filter in the mask colour while pressed, or has its filter
 * cleared. The colour and the on/off switch come from styled attributes in init or from the
 * setters.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.CanvasCallback;
import unnamed.R;
import unnamed.TouchEventCallback;

public class ClickDrawableMaskFeature extends BaseFeature<ImageView> implements CanvasCallback, TouchEventCallback {
    private int maskColor;
    private boolean maskEnabled;
    private boolean pressed;

    @Override
    public void init(Context mContext, AttributeSet attrs, int defStyle) {
        // Defaults are set before the attrs check, so views built in code without attributes still
        // get an enabled mask.
        this.maskEnabled = true;
        this.pressed = false;
        this.maskColor = 1996488704;
        if (attrs == null) {
            return;
        }
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ClickDrawableMaskFeature);
        if (array != null) {
            this.maskColor = array.getColor(R.styleable.ClickDrawableMaskFeature_uik_clickMaskColor, this.maskColor);
            this.maskEnabled = array.getBoolean(R.styleable.ClickDrawableMaskFeature_uik_clickMaskEnable, true);
            array.recycle();
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        if (this.maskEnabled) {
            Drawable drawable = getView().getDrawable();
            if (drawable != null) {
                Drawable.Callback callback = drawable.getCallback();
                // Changing a filter makes the drawable invalidate itself through its callback; the
                // callback is detached during the change so that request does not reach the view
                // mid-draw, then restored.
                drawable.setCallback(null);
                if (this.pressed) {
                    // SRC_ATOP paints the mask colour only over the drawable's own pixels, so
                    // transparent areas stay clear.
                    drawable.setColorFilter(this.maskColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    // This runs on every draw while not pressed, so it also removes any filter set
                    // elsewhere on this drawable.
                    drawable.clearColorFilter();
                }
                drawable.setCallback(callback);
            }
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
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
            // Only down, up and cancel change the flag; moves and all other actions leave it as it
            // is.
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    this.pressed = true;
                    requestLayoutView();
                    invalidateView();
                    return;
                // A release or a cancel ends the press.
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
        // With the mask off, beforeDraw no longer touches the drawable's filter at all.
        this.maskEnabled = maskEnabled;
        invalidateView();
    }

    private void invalidateView() {
        // host is null until a host is set, so calls made before then only update the fields.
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
