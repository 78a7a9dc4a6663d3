/*
 * Forwards a click on the title text to the render side as a "titleClick" message with no data. It
 * only does so while the app held by the weak reference is still available.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.fastjson.JSONObject;


class TitleActionClickListener implements View.OnClickListener {
    final TitleAction owner;

    TitleActionClickListener(TitleAction owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.pageRef != null && owner.pageRef.get() != null) {
            owner.pageRef.get().sendToRender("titleClick", (JSONObject) null);
        }
    }
}
