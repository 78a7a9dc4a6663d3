/*
 * Extension for commerce actions, namely the product SKU panel, chat, cart and order confirmation,
 * each reporting through an EBizCallback with result data or an error code and message.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import unnamed.AppPageContext;

public interface IEBizProxy extends Extension {

    public void openSKU(final Context context, final Map<String, Object> params, final EBizCallback eBizCallback);

    public void hideSKU(Context context, EBizCallback eBizCallback);

    public void openChat(Context context, AppPageContext pageContext, Map<String, Object> chatParams, EBizCallback eBizCallback);

    public void openCart(Context context, AppPageContext pageContext, Map<String, Object> cartParams, EBizCallback eBizCallback);

    /**
     * Unlike the other actions, order parameters arrive as one string rather than a map.
     */
    public void confirmOrder(Context context, AppPageContext pageContext, String params, EBizCallback eBizCallback);

    public static interface EBizCallback {

        public void onSuccess(JSONObject result);

        /**
         * Failure also carries a result object beside the code and message.
         */
        public void onFailure(String errorCode, String errorMessage, JSONObject result);
    }
}
