/*
 * On each click, sends the event named at construction to the page's render, with the JSON object
 * given at construction wrapped under a "data" key.
 */
package com.alibaba.triver.bridge;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.fastjson.JSONObject;

class TitleBarDataClickListener implements View.OnClickListener {
    final TitleBarBridge bridge;
    final JSONObject data;
    final Page page;
    final String eventName;


    TitleBarDataClickListener(TitleBarBridge bridge, JSONObject data, Page page, String eventName) {
        this.bridge = bridge;
        this.data = data;
        this.page = page;
        this.eventName = eventName;
    }

    @Override
    public void onClick(View view) {
        // A new wrapper is built on every click, so the stored data object is placed inside it and
        // never modified itself.
        JSONObject param = new JSONObject();
        param.put("data", data);
        EngineUtils.sendToRender(page.getRender(), eventName, param, null);
    }
}
