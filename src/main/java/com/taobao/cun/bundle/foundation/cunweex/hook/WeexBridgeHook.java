/*
 * Replaces the user-track adapter inside the Weex SDK manager with a wrapper. The wrapper records
 * each commit's map through TraceApi, then forwards the call to the adapter it replaced. hook()
 * swaps the field by reflection, and from then on every commit runs through
 * UserTrackAdapterWrapper.commit, which calls the enum's traceMethod before delegating. Any
 * reflection failure is recorded as a trace error instead of being thrown, and the original
 * adapter stays in place.
 */
package com.taobao.cun.bundle.foundation.cunweex.hook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.BundlePlatform;

public enum WeexBridgeHook {

    INSTANCE;

    /**
     * Each call wraps whatever adapter is currently set, so calling hook twice wraps the wrapper
     * and each commit is then traced twice.
     */
    public void hook() {
        try {
            // the user track adapter field of the weex SDK manager, looked up by its shrunk name
            Field userTrackField = WXSDKManager.class.getDeclaredField("f");
            userTrackField.setAccessible(true);
            IWXUserTrackAdapter userTrackAdapter = (IWXUserTrackAdapter) userTrackField.get(WXSDKManager.d());
            UserTrackAdapterWrapper userTrackAdapterWrapper = new UserTrackAdapterWrapper(userTrackAdapter);
            // The previous adapter, which may be null, is kept inside the wrapper so commits still
            // reach it.
            userTrackField.set(WXSDKManager.d() , userTrackAdapterWrapper);
        } catch (Exception e) {
            traceError("hook WXSDKManager failed, weex lib upgraded?");
        }
    }

    private void traceError(String errMsg){
        JSONObject error = new JSONObject();
        error.put("error",errMsg);
        BundlePlatform.getService(TraceApi.class).recordWeexApi(error.toString());
    }

    /**
     * A null map, or a map for which fastjson gives back null, is skipped without recording
     * anything.
     */
    private void traceMethod(Map<String, Serializable> wmap) {
        if(wmap != null){
            Object weexJson = JSONObject.toJSON(wmap);
            if(weexJson != null){
                BundlePlatform.getService(TraceApi.class).recordWeexApi(weexJson.toString());
            }
        }
    }

    public class UserTrackAdapterWrapper implements IWXUserTrackAdapter {

        private IWXUserTrackAdapter adapter;

        public UserTrackAdapterWrapper(IWXUserTrackAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void commit(Context context, String s, String s1, WXPerformance wxPerformance, Map<String, Serializable> map) {
            traceMethod(map);

            // A null original adapter is tolerated: the map is still traced, but nothing is
            // forwarded.
            if (null != this.adapter) {
                this.adapter.commit(context, s, s1, wxPerformance, map);
            }
        }
    }
}
