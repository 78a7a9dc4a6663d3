/*
 * Static entry points for feature checks and value lookups. Each one wraps the name in a
 * FeatureKey or ValueKey, pairs it with the matching query and an adapter around the caller's
 * ResultCallback, and executes the query at once. Results reach the caller only through that
 * adapter, never as a return value.
 */
package com.alibaba.triver.kit.impl;

import com.alibaba.triver.kit.api.common.ResultCallback;

import unnamed.ValueListener;
import unnamed.EnabledQuery;
import unnamed.AllowedQuery;
import unnamed.FeatureKey;
import unnamed.ValueQuery;
import unnamed.ValueKey;
import unnamed.SupportedQuery;

public class ValueQueryHelper {

    public static void checkFeatureEnabled(String feature, ResultCallback<Boolean> callback){
        FeatureKey featureKey = new FeatureKey(feature);
        EnabledQuery query = new EnabledQuery(featureKey, new BooleanCallbackAdapter(callback));
        query.execute();
    }

    public static void checkFeatureSupported(String feature, ResultCallback<Boolean> callback){
        FeatureKey featureKey = new FeatureKey(feature);
        SupportedQuery query = new SupportedQuery(featureKey, new BooleanCallbackAdapter(callback));
        query.execute();
    }

    public static void checkFeatureAllowed(String feature, ResultCallback<Boolean> callback){
        FeatureKey featureKey = new FeatureKey(feature);
        AllowedQuery query = new AllowedQuery(featureKey, new BooleanCallbackAdapter(callback));
        query.execute();
    }

    public static void queryFeatureValue(String key, ResultCallback<String> callback){
        ValueKey valueKey = new ValueKey(key);
        ValueQuery query = new ValueQuery(valueKey, new StringCallbackAdapter(callback));
        query.execute();
    }

    /**
     * Non-null Boolean results are passed on as they are, but a null result is reported as
     * onStatus("UNKNOWN_ERROR", ""), so the callback never receives a null Boolean. Errors map to
     * onStatus with code and message, and a null callback silences everything.
     */
    private static class BooleanCallbackAdapter implements ValueListener<Boolean, Boolean> {
        private ResultCallback<Boolean> callback;

        private BooleanCallbackAdapter(ResultCallback<Boolean> callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(Boolean value) {
            if(callback != null){
                if(value != null){
                    callback.onResult(value);
                }else{
                    callback.onStatus("UNKNOWN_ERROR", "");
                }
            }
        }

        @Override
        public void onError(String code, String message, Boolean value) {
            if(callback != null){
                callback.onStatus(code, message);
            }
        }
    }
}
