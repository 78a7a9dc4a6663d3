/*
 * A request's result arrives either as onSuccess with app models or as onError with code, message
 * and extra JSON.
 */
package com.alibaba.triver.center;

import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Answer of an app-info request.
 */
public interface RequestCallback {
    void onSuccess(List<AppModel> result);

    void onError(String errorCode, String errorMsg, JSONObject extra);
}
