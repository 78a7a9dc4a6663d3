/*
 * Image-load callback that applies a loaded drawable as the navigator bar's title bar background.
 */
package com.alibaba.triver.kit.widget;

import android.graphics.drawable.Drawable;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

import unnamed.NavigatorBar;

class TitleBarBgImageListener implements IImageProxy.DrawableCallback {

    final NavigatorBar holder;

    TitleBarBgImageListener(NavigatorBar holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(Drawable drawable) {
        // A null result is ignored, leaving the current background in place.
        if (drawable == null) {
            return;
        }
        holder.setTitleBarBgDrawable(drawable);
    }
}
