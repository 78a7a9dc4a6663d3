/*
 * Handles a click on a page's image by first asking the layout to dismiss the given image and then
 * resetting the layout's touch state, in that order.
 */
package com.taobao.android.miniimage.ui;

import android.view.View;
import android.widget.ImageView;

class ImageClickListener implements View.OnClickListener {

    final PageViewItemLayout layout;
    final ImageView imageView;

    ImageClickListener(PageViewItemLayout layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        layout.dismissImage(imageView);
        layout.resetTouchState();
    }
}
