/*
 * Handles responses for PeiPeiConfigLoader.requestPeiPeiConfig, whose caller has already ensured
 * the callback is not null. A response with sections is parsed and delivered first, then cached
 * only when useCache is set. An empty response skips the callback and clears the entry under the
 * same condition. Failures are passed to onError.
 */
package com.alibaba.cun.superb.base.peipei;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class SectionResponseHandler extends AbstractApiCallback {
    private final PeiPeiConfigLoader manager;
    /**
     * Carries the caller's readCache flag, so reading and writing the cache depend on the same
     * flag.
     */
    private final boolean useCache;
    private final String sceneKey;
    private final PeiPeiConfigLoader.Callback callback;

    public SectionResponseHandler(PeiPeiConfigLoader manager, boolean useCache, String sceneKey,
            PeiPeiConfigLoader.Callback callback) {
        this.manager = manager;
        this.useCache = useCache;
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
            // Fresh network results are also reported with fromCache true, the same flag as the
            // earlier cached delivery.
            PeiPeiConfig config = PeiPeiConfigLoader.buildConfig(manager, payload.page.sections);
            // 返回最新数据
            callback.onSuccess(config, true);
            // 存在本地
            if (useCache) {
                String configJson = JSONObject.toJSONString(config);
                PeiPeiConfigLoader.getStorage(manager).putString(sceneKey, configJson);
            }
        } else { // 请求成功，但是返回值异常
            // Without useCache the existing entry is left in place, so a later cache read may
            // still return it.
            if (useCache) {
                // 清空缓存
                PeiPeiConfigLoader.getStorage(manager).putString(sceneKey, "");
            }
        }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
        callback.onError(message.genMessage());
    }
}
