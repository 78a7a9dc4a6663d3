/*
 * Places the loaded icon to the left of HomeTitleAction's sub text, sized to 16dp square using the
 * owner's stored context; a null drawable is ignored.
 */
package com.alibaba.triver.kit.widget.action;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.alibaba.triver.kit.api.proxy.IImageProxy;

import unnamed.WindmillFavorAnimUtils;

class SubTextImageCallback implements IImageProxy.DrawableCallback {
    final TextView subTextView;
    final HomeTitleAction owner;

    SubTextImageCallback(HomeTitleAction homeTitleAction, TextView textView) {
        this.owner = homeTitleAction;
        this.subTextView = textView;
    }

    @Override // com.alibaba.triver.kit.api.proxy.IImageProxy.DrawableCallback
    public void onLoaded(Drawable drawable) {
        if (drawable != null) {
            int dpToPx = WindmillFavorAnimUtils.dpToPx(this.owner.context, 16.0f);
            // setCompoundDrawables uses the drawable's own bounds, so without them the icon would
            // draw at zero size.
            drawable.setBounds(0, 0, dpToPx, dpToPx);
            this.subTextView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
