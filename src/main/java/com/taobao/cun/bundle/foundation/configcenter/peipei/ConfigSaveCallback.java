/*
 * Handles the reply to the request that fetchPage sends, after fetchPage may already have
 * delivered a cached copy. The sections are built into a PeipeiConfig and handed to the callback
 * first. Only when caching was requested is the config then written to storage as JSON, or the
 * entry blanked for an empty reply. The callback is used without a null check; fetchPage only
 * creates this object after it has rejected a null callback.
 */
package com.taobao.cun.bundle.foundation.configcenter.peipei;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback;
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class ConfigSaveCallback extends AbstractApiCallback {
    public final PeiPeiConfigRepository repository;
    /**
     * Controls both storage writes: with false, neither an empty reply nor a full one touches the
     * stored entry.
     */
    public final boolean cache;
    public final String scene;
    public final ConfigFetchCallback callback;

    public ConfigSaveCallback(PeiPeiConfigRepository repository,
                              boolean cache,
                              String scene,
                              ConfigFetchCallback callback) {
        this.repository = repository;
        this.cache = cache;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int requestType, @NonNull Object response, Object... args) {
        PeiPeiConfigResponse.ResponseData data = ((PeiPeiConfigResponse) response).getData();
        // An empty reply clears the stored entry and delivers an empty config.
        if (data == null || data.page == null || data.page.sections == null || data.page.sections.size() == 0) {
            if (cache) {
                PeiPeiConfigRepository.getStorage(repository).putString(scene, "");
            }
            callback.onResult(new PeipeiConfig(), false);
            return;
        }
        PeipeiConfig peiPeiConfig = PeiPeiConfigRepository.buildConfig(repository, data.page.sections);
        // The network result, so fromCache is false.
        callback.onResult(peiPeiConfig, false);
        // This write comes after onResult, so code that reads the cache during the callback still
        // sees the previous value.
        if (cache) {
            String json = JSONObject.toJSONString(peiPeiConfig);
            PeiPeiConfigRepository.getStorage(repository).putString(scene, json);
        }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage response) {
        callback.onError(response.genMessage());
    }
}
