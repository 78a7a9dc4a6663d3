/*
 * Click listener that closes the owning bar's app through its bound page's app wrapper, so
 * bindPage must have set pageConfig before any click.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

class NavigatorBarCloseClickListener implements View.OnClickListener {

    final TRiverNavigatorBar owner;

    NavigatorBarCloseClickListener(TRiverNavigatorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.pageConfig.getAppWrapper().close();
    }
}
