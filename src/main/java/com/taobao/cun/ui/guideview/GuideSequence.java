/*
 * Collects guides in order, and start() then shows them one at a time. showNext adds a full-window
 * overlay to the activity's decor view and fades it in with the set duration and interpolator. A
 * tap removes the overlay and calls showNext with the next index. Once the index passes the end,
 * the listener's onFinish runs, so an empty sequence finishes at once.
 */
package com.taobao.cun.ui.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows guides one after another over the activity; a tap on a guide goes to the next one, and the
 * listener hears when the last is dismissed.
 */
public class GuideSequence {

    public interface OnSequenceListener {
        void onFinish();
    }

    private final Activity activity;
    /**
     * The order of this list is the order in which the guides are shown, and a guide added twice
     * is shown twice.
     */
    private final List<Guide> guides = new ArrayList<Guide>();
    /**
     * The default is 0 until setDuration is called, so the fade-in ends at once.
     */
    private long duration;
    private Interpolator interpolator;
    private OnSequenceListener listener;

    private GuideSequence(Activity activity) {
        this.activity = activity;
    }

    public static GuideSequence with(Activity activity) {
        return new GuideSequence(activity);
    }

    public GuideSequence setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public GuideSequence setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public GuideSequence addGuides(Guide[] items) {
        for (Guide guide : items) {
            guides.add(guide);
        }
        return this;
    }

    public GuideSequence setListener(OnSequenceListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // Each call starts again from the first guide.
        showNext(0);
    }

    private void showNext(final int index) {
        if (index >= guides.size()) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        Guide guide = guides.get(index);
        // The decor view is the window's root, so the overlay lies above the activity's content.
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        // With backgroundAlpha 0.5, the alpha is (int) 127.5 = 127, a half-dark black.
        overlay.setBackgroundColor(Color.argb((int) (guide.backgroundAlpha * 255), 0, 0, 0));
        // A layoutRes of 0 skips inflation and leaves only the dimmed background.
        if (guide.layoutRes != 0) {
            LayoutInflater.from(activity).inflate(guide.layoutRes, overlay, true);
        }
        // The click listener makes the full-window overlay take the taps, so any tap on it moves
        // the sequence on.
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is removed before the next one is added, so only one is on screen at
                // a time.
                root.removeView(overlay);
                showNext(index + 1);
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha starts at 0 so that the animation fades the overlay in from transparent.
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator);
    }
}
