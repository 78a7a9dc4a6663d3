/*
 * Gives a FrameLayout a foreground drawable. On devices or app targets below M it creates a
 * ForegroundDelegate in init; otherwise the delegate stays null and every foreground getter and
 * setter falls back to the FrameLayout implementation. Each drawing, state, layout and size
 * override calls super first, then passes the same arguments to the delegate when one exists.
 */
package com.taobao.cun.ui.foreground;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ForegroundDelegate;

public class ForegroundFrameLayout extends FrameLayout {

    /**
     * Set only inside init and never reassigned, so a null here means the framework path is in use
     * for the view's whole life.
     */
    @Nullable
    private ForegroundDelegate mForegroundDelegate;


    public ForegroundFrameLayout(Context context) {
        // The shorter constructors chain down to the three-argument one, which passes 0 as the
        // style resource to init.
        this(context, null);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForegroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ForegroundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The last parameter gets defStyleRes from the four-argument constructor and 0 from the
     * others.
     */
    private void init(@NonNull Context context, AttributeSet attrs, int defStyle, int bindingId) {
        // Either condition is enough: an M-or-later device running an app with targetSdkVersion 22
        // still gets the delegate.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            mForegroundDelegate = new ForegroundDelegate(this);
            mForegroundDelegate.init(context, attrs, defStyle, bindingId);
        }
    }

    public int getForegroundGravity() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForegroundGravity();
        }
        return super.getForegroundGravity();
    }

    public void setForegroundGravity(int gravity) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForegroundGravity(gravity);
        } else {
            super.setForegroundGravity(gravity);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        if (mForegroundDelegate != null) {
            // The delegate's foreground must count as this view's own drawable, so its invalidate
            // requests redraw the view; otherwise animated or state-driven foreground changes
            // would not appear.
            return super.verifyDrawable(who) || who == mForegroundDelegate.getForeground();
        } else {
            return super.verifyDrawable(who);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.jumpDrawablesToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableStateChanged();
        }
    }

    public void setForeground(Drawable drawable) {
        if (mForegroundDelegate != null) {
            mForegroundDelegate.setForeground(drawable);
        } else {
            super.setForeground(drawable);
        }
    }

    public Drawable getForeground() {
        if (mForegroundDelegate != null) {
            return mForegroundDelegate.getForeground();
        }
        return super.getForeground();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The delegate draws after super.draw, so the foreground lands on top of the background
        // and children.
        super.draw(canvas);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.draw(canvas);
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        // Forwarding the hotspot lets the delegate's foreground place touch feedback at the same
        // point as the view's other drawables.
        super.drawableHotspotChanged(x, y);
        if (mForegroundDelegate != null) {
            mForegroundDelegate.drawableHotspotChanged(x, y);
        }
    }
}
