// Stand-in for the Weex engine's drawable-loader adapter: the engine hands an image url, the view
// that takes the picture and the size it wants.
package com.taobao.weex.adapter;

import android.graphics.drawable.Drawable;

public interface IDrawableLoader {
    void setDrawable(String url, DrawableTarget target, DrawableStrategy strategy);

    interface DrawableTarget {
    }

    /** A target that shows one still picture. */
    interface StaticTarget extends DrawableTarget {
        void setDrawable(Drawable drawable, boolean resetBounds);
    }
}
