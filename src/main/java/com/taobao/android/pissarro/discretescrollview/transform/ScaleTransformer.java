package com.taobao.android.pissarro.discretescrollview.transform;

import android.view.View;

/**
 * Scales an item from full size in the centre down to the minimum scale one item's width away.
 */
public class ScaleTransformer {

    private float mMinScale = 0.8f;

    /** position is the item's distance from the centre in item widths, -1 to 1. */
    public void transformItem(View item, float position) {
        // With the default 0.8, an item half a width off centre (0.5 or -0.5) scales to 1 - 0.2 *
        // 0.5 = 0.9, and one full width off it scales to 0.8.
        float scale = 1f - (1f - mMinScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    /**
     * The setters write into the one transformer that build returns, so a setter called after
     * build still changes it.
     */
    public static class Builder {

        private final ScaleTransformer mTransformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            mTransformer.mMinScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
