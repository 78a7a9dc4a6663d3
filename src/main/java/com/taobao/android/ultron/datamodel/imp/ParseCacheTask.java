/*
 * Runs a ParseResponseHelper parse off the main thread through AsyncTask and caches any non-null
 * result under the given key.
 */
package com.taobao.android.ultron.datamodel.imp;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.CacheStore;
import unnamed.LogUtil;
import unnamed.ParseResult;

class ParseCacheTask extends
        AsyncTask<Void, Void, ParseResult> {
    final ParseResponseHelper helper;
    final JSONObject jsonObject;
    final JSONArray jsonArray;
    final CacheStore cache;
    final String cacheKey;

    ParseCacheTask(ParseResponseHelper helper, JSONObject jsonObject, JSONArray jsonArray, CacheStore cache, String cacheKey) {
        this.helper = helper;
        this.jsonObject = jsonObject;
        this.jsonArray = jsonArray;
        this.cache = cache;
        this.cacheKey = cacheKey;
    }

    @Override
    protected ParseResult doInBackground(Void... params) {
        LogUtil.log("ParseResponseHelper", "parseCacheData async running");
        // The result is assigned to the helper's parseResult field from this worker thread, not
        // the UI thread, and the same value is what the task returns to AsyncTask.
        helper.parseResult = helper.parse(jsonObject, jsonArray);
        // A null parse result is not cached and is returned as null.
        if (helper.parseResult != null) {
            cache.put(cacheKey, helper.parseResult);
        }
        LogUtil.log("ParseResponseHelper", " parseCacheData done");
        return helper.parseResult;
    }
}
