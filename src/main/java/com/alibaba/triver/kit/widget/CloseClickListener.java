/*
 * Closes the whole current app when the title bar's close button is clicked. It reads the app from
 * the presenter's page context at click time.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TitleBarPresenter outer;

    CloseClickListener(final TitleBarPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.config.getApp().close();
    }
}
