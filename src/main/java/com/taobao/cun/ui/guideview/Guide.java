/*
 * Holds one guide step's settings. The Builder copies them into final package-private fields, and
 * GuideSequence reads those fields when it shows the step.
 */
package com.taobao.cun.ui.guideview;

import android.app.Activity;
import android.view.View;

/**
 * One step of a guide: a layout shown over the screen, pointing at a target view.
 */
public class Guide {
    final Activity activity;
    final View targetView;
    final int layoutRes;
    /**
     * This is a fraction from 0 to 1. GuideSequence multiplies it by 255 for the alpha of the
     * overlay's black, so 0.5 gives 127.
     */
    final float backgroundAlpha;

    private Guide(Builder builder) {
        activity = builder.activity;
        targetView = builder.targetView;
        layoutRes = builder.layoutRes;
        backgroundAlpha = builder.backgroundAlpha;
    }

    public static class Builder {
        private final Activity activity;
        private View targetView;
        /**
         * The default 0 means no layout is set, and GuideSequence then inflates nothing.
         */
        private int layoutRes;
        /**
         * This default gives a half-dimmed overlay when setBackgroundAlpha is not called.
         */
        private float backgroundAlpha = 0.5f;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setBackgroundAlpha(float alpha) {
            backgroundAlpha = alpha;
            return this;
        }

        public Builder setTargetView(View view) {
            targetView = view;
            return this;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Guide build() {
            return new Guide(this);
        }
    }
}
