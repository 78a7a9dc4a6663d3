/*
 * Sends an onShare event with an empty JSON payload to the current app when the share button is
 * clicked. Nothing is sent while no page has been attached to the presenter.
 */
package com.alibaba.triver.kit.widget;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class ShareClickListener implements View.OnClickListener {
    final TitleBarPresenter outer;

    ShareClickListener(final TitleBarPresenter outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        if (outer.config != null) {
            outer.config.getApp().sendEvent("onShare", new JSONObject());
        }
    }
}
