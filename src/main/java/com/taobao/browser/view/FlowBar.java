package com.taobao.browser.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * A floating bar a page shows over itself (message 1120); it is known by the "id" of its params.
 */
public class FlowBar {
    private final Context context;

    public FlowBar(Context context) {
        this.context = context;
    }

    /** Reads the params; returns the bar's id (the params themselves when they name none). */
    public String init(String params) {
        JSONObject json = null;
        try {
            // Params that are not JSON leave json null, so the raw params become the id.
            json = JSONObject.parseObject(params);
        } catch (Exception ignored) {
        }
        String id = json == null ? null : json.getString("id");
        // A JSON object without "id" also uses the whole params string as the id.
        return id == null ? params : id;
    }

    public RelativeLayout createLayout() {
        return new RelativeLayout(context);
    }
}
