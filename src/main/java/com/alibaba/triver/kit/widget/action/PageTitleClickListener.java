/*
 * Forwards a tap on the page title to the app held by PageTitleAction as a "titleClick" event with
 * no payload. If no app was set, or it has been collected, the tap is ignored.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

class PageTitleClickListener implements View.OnClickListener {
    final PageTitleAction owner;

    PageTitleClickListener(PageTitleAction titleAction) {
        owner = titleAction;
    }
    @Override
    public void onClick(View v) {
        if (owner.appRef != null && owner.appRef.get() != null) {
            owner.appRef.get().sendEvent("titleClick", (JSONObject) null);
        }
    }
}
