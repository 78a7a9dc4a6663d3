/*
 * Receives the background image requested by TitleBarPresenter.setTitleBarBgImage and applies it
 * to the title view. A null drawable is ignored, so the current background stays in place.
 */
package com.alibaba.triver.kit.widget;

import android.graphics.drawable.Drawable;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

class TitleBarImageCallback implements IImageProxy.DrawableCallback {

    final TitleBarPresenter outer;

    TitleBarImageCallback(final TitleBarPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        outer.titleView.setTitleBarBgDrawable(drawable);
    }
}
