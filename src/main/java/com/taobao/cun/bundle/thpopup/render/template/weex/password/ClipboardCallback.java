/*
 * Receives the result of the clipboard clear that DismissListener starts when the popup closes;
 * each of the three result handlers has an empty body, so no outcome leads to further work.
 */
package com.taobao.cun.bundle.thpopup.render.template.weex.password;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.clipboard.ClipBoardCallback;

public class ClipboardCallback implements ClipBoardCallback {
    public final DismissListener dismissListener;

    public ClipboardCallback(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onSuccess(JSONObject object) {

    }

    @Override
    public void onFailure(JSONObject object) {

    }

    @Override
    public void onComplete(JSONObject object) {

    }
}
