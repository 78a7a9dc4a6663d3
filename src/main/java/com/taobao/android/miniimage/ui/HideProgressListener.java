/*
 * Failure counterpart to BitmapLoadListener for one PageViewItemLayout. The failure event's
 * details are not read; only the page's loading view is touched, and a layout without one is left
 * as it is.
 */
package com.taobao.android.miniimage.ui;

import android.view.View;

import unnamed.FailureEvent;
import unnamed.ImageResponseListener;

class HideProgressListener implements ImageResponseListener<FailureEvent> {

    final PageViewItemLayout layout;

    HideProgressListener(PageViewItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onResponse(FailureEvent failureEvent) {
        // 加载图片失败时隐藏加载视图
        if (layout.loadingView != null) {
            layout.loadingView.setVisibility(View.GONE);
        }
        return false;
    }
}
