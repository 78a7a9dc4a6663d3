package com.taobao.cun.ui.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * A loading indicator drawn on a target view: it draws itself at the target's size and makes the
 * animators that move it.
 */
public abstract class BaseIndicatorController {
    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    /**
     * setTarget must run first: getWidth, getHeight and postInvalidate all read the target.
     */
    public int getWidth() {
        return target.getWidth();
    }

    public int getHeight() {
        return target.getHeight();
    }

    /**
     * postInvalidate, not invalidate, so animator updates may redraw from a thread other than the
     * UI thread.
     */
    public void postInvalidate() {
        target.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimators();
}
