/*
 * Handles responses for PeiPeiConfigLoader.requestConfig. A response with at least one section is
 * parsed, cached under the resolved scene key and passed to the callback with fromCache false. A
 * response without sections clears the cache entry and does not call the callback. Failures reach
 * onError with the message's generated text, and with a null callback results are only cached.
 */
package com.alibaba.cun.superb.base.peipei;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class SceneResponseHandler extends AbstractApiCallback {
    private final PeiPeiConfigLoader manager;
    private final String sceneKey;
    private final PeiPeiConfigLoader.Callback callback;

    public SceneResponseHandler(PeiPeiConfigLoader manager, String sceneKey, PeiPeiConfigLoader.Callback callback) {
        this.manager = manager;
        this.sceneKey = sceneKey;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestType, @NonNull Object data, Object... context) {
        PeiPeiConfigResponse responsePayload = (PeiPeiConfigResponse)data;
        PeiPeiConfigResponse.ResponsePayload payload = responsePayload.getData();

        // 请求成功
        if (!(payload == null || payload.page == null || payload.page.sections == null
                || payload.page.sections.size() == 0)) {
            PeiPeiConfig config = PeiPeiConfigLoader.buildConfig(manager, payload.page.sections);
            // 存在本地
            String configJson = JSONObject.toJSONString(config);
            PeiPeiConfigLoader.getStorage(manager).putString(sceneKey, configJson);

            if (callback != null) {
                callback.onSuccess(config, false);
            }
        } else { // 请求成功，但是返回值异常
            // The empty string makes loadConfig and later cache reads treat the scene as having no
            // config.
            PeiPeiConfigLoader.getStorage(manager).putString(sceneKey, "");
        }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
        if (callback != null) {
            callback.onError(message.genMessage());
        }
    }
}
