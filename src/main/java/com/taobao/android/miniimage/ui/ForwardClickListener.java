/*
 * Relays a click to the page layout's clickListener, passing the clicked view unchanged; clicks
 * are dropped while that listener is null.
 */
package com.taobao.android.miniimage.ui;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {

    final PageViewItemLayout layout;

    ForwardClickListener(PageViewItemLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.clickListener != null) {
            layout.clickListener.onClick(v);
        }
    }
}
