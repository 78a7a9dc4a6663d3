/*
 * Interface for reading, searching and clearing a collection of fastjson JSONObject records.
 */
package com.taobao.cun.bundle.foundation.network;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface JsonRecords {
    JSONObject getRecord(int retry);

    List<JSONObject> getRecords();

    List<JSONObject> findRecords(String str);

    void clear();
}
