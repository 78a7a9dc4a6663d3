/*
 * Makes a Scroller run every scroll for its own stored duration, ignoring the duration a caller
 * passes in. Each method first checks the static IpChange hook; when one is set, the call is
 * handed to it as a signature string plus boxed arguments, and the local body is skipped.
 */
package com.taobao.cun.ui.autoscrollviewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.android.alibaba.ip.runtime.IpChange;

public class AutoScroller extends Scroller {
    /**
     * Static hook shared by all instances; it starts null, so the local bodies run until something
     * assigns it.
     */
    public static transient volatile IpChange $ipChange;
    private double scaleFactor = 1;
    /**
     * Milliseconds used for every scroll; setDuration replaces it.
     */
    private int duration = 500;

    public AutoScroller(Context context) {
        super(context);
    }

    public AutoScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double scaleFactor) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(D)V", new Object[]{this, new Double(scaleFactor)});
        } else {
            this.scaleFactor = scaleFactor;
        }
    }

    public void setDuration(int duration) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(duration)});
        } else {
            this.duration = duration;
        }
    }

    public int getDuration() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        } else {
            return duration;
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startScroll.(IIIII)V", new Object[]{this, new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)});
        } else {
            // Uses this.duration, not the duration parameter, so a caller asking for 200 ms still
            // gets 500 ms unless setDuration changed it.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("startScroll.(IIII)V", new Object[]{this, new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)});
        } else {
            // Without this override the plain four-argument Scroller call would use the platform's
            // default length instead of the stored duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

}
