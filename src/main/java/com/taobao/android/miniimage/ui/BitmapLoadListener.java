/*
 * Handles a successful image load for one PageViewItemLayout by hiding the page's loading view and
 * showing the image in its preview view. A null response, or one without a drawable, is ignored
 * and changes nothing on the page.
 */
package com.taobao.android.miniimage.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import unnamed.ImageResponse;
import unnamed.ImageResponseListener;

class BitmapLoadListener implements ImageResponseListener<ImageResponse> {

    final PageViewItemLayout layout;

    BitmapLoadListener(PageViewItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onResponse(ImageResponse o) {
        if (o == null || o.getDrawable() == null) {
            return false;
        }
        if (layout.loadingView != null) {
            layout.loadingView.setVisibility(View.GONE);
        }
        if (layout.previewView != null) {
            BitmapDrawable drawable = o.getDrawable();
            // 将位图复制到新建的位图上再显示
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable tmpDrawable = drawable;
                Bitmap bitmap = tmpDrawable.getBitmap();
                // The copy has the source's size and config and is drawn at the origin, so the
                // preview view receives a new bitmap instead of the one held by the response's
                // drawable.
                Bitmap createdBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(createdBitmap);
                canvas.drawBitmap(bitmap, 0, 0, null);
                layout.previewView.setImageBitmap(createdBitmap);
            } else {
                // setBackground exists only from API 16; older versions need
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.previewView.setBackground(drawable);
                } else {
                    layout.previewView.setBackgroundDrawable(drawable);
                }
            }
        }
        return false;
    }
}
