/*
 * Receives the result of the cart request made by CartClickListener. Both the success and the
 * failure handlers are empty, so neither outcome triggers any further action from the title bar.
 */
package com.alibaba.triver.kit.widget;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;

class CartCallback implements IEBizProxy.EBizCallback {

    final CartClickListener parent;

    CartCallback(final CartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {}

    @Override
    public void onFailure(String errCode, String message, JSONObject jsonObject) {}
}
