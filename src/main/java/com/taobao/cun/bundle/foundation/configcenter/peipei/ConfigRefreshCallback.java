/*
 * Handles the reply to the page-container request that refreshPage sends: the returned sections go
 * through the repository's buildConfig, the result is written as JSON into the repository's
 * storage under the scene, and then it is passed to the callback with the from-cache flag false.
 * It always writes to storage, and it guards every callback use against null because refreshPage
 * passes its callback through unchecked. A failed request only forwards the message built from the
 * response.
 */
package com.taobao.cun.bundle.foundation.configcenter.peipei;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class ConfigRefreshCallback extends AbstractApiCallback {
    public final PeiPeiConfigRepository repository;
    public final String sceneKey;
    public final com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback callback;

    /**
     * The scene must already be resolved, debug prefix included, because it is used directly as
     * the storage key.
     */
    public ConfigRefreshCallback(PeiPeiConfigRepository instance,
                                 String scene,
                                 com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback callback) {
        this.repository = instance;
        this.sceneKey = scene;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestType, @NonNull Object response, Object... args) {
        PeiPeiConfigResponse.ResponseData data = ((PeiPeiConfigResponse) response).getData();
        // An empty reply clears the stored entry, so no stale data is left behind.
        if (data == null //
                || data.page == null//
                || data.page.sections == null//
                || data.page.sections.size() == 0) {
            // 重新存空，防止读错误数据
            PeiPeiConfigRepository.getStorage(repository).putString(sceneKey, "");
            if (callback != null) {
                callback.onResult(new PeipeiConfig(), false);
            }
            return;
        }
        // The new JSON is stored before the callback runs, so a getCachedConfig call made inside
        // onResult already reads the new config.
        PeipeiConfig peiPeiConfig = PeiPeiConfigRepository.buildConfig(repository, data.page.sections);
        String json = JSONObject.toJSONString(peiPeiConfig);
        PeiPeiConfigRepository.getStorage(repository).putString(sceneKey, json);
        if (callback != null) {
            callback.onResult(peiPeiConfig, false);
        }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage response) {
        if (callback != null) {
            // With no callback, a failure leaves nothing behind: storage keeps whatever it held
            // before.
            callback.onError(response.genMessage());
        }
    }
}
