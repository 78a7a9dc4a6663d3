/*
 * Turns an AMap POI search result into the bridge response. When the result code is 1000 and the
 * result is non-null, it adds a "pois" array to the request's own params object. In every case it
 * sends params back through the callback.
 */
package com.alibaba.triver.basic.api;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;

/**
  * POI搜索回调
  */

final class PoiSearchListener implements PoiSearch.OnPoiSearchListener {
    final JSONObject params;
    final BridgeCallback callback;


    PoiSearchListener(JSONObject params, BridgeCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000 && poiResult != null) {
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            JSONArray array = new JSONArray();
            if (poiItems != null && poiItems.size() != 0) {
                for (PoiItem item : poiItems) {
                    JSONObject obj = new JSONObject();
                    // Each POI becomes a one-entry object keyed by its title. For example, title
                    // "Cafe" with snippet "2F" gives {"Cafe":"2F"}, and equal titles stay as
                    // separate objects.
                    obj.put(item.getTitle(), item.getSnippet());
                    array.add(obj);
                }
            }
            // An empty or null POI list still stores an empty array. Any other rCode, or a null
            // result, skips this step and echoes params unchanged.
            params.put("pois", array);
        }
        callback.sendJSONResponse(params);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }
}
