/*
 * Turns a tap on the home title into a titleClick event with no payload on the app instance;
 * nothing is sent when no instance was set or it has been collected.
 */
package com.alibaba.triver.kit.widget.action;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import unnamed.AppInfo;

class TitleClickListener implements View.OnClickListener {
    final HomeTitleAction owner;

    TitleClickListener(HomeTitleAction homeTitleAction) {
        this.owner = homeTitleAction;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.owner.actionRef != null && this.owner.actionRef.get() != null) {
            ((AppInfo) this.owner.actionRef.get()).sendEvent("titleClick", (JSONObject) null);
        }
    }
}
