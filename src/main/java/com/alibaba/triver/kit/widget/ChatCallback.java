/*
 * Receives the result of the chat request made by ServiceClickListener. Both handlers have empty
 * bodies, so success and failure are treated the same and nothing further happens after the
 * request.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

class ChatCallback implements IEBizProxy.EBizCallback {

    final ServiceClickListener parent;

    ChatCallback(final ServiceClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
    }

    @Override
    public void onFailure(String errCode, String message, JSONObject jsonObject) {
    }
}
