/*
 * Turns the raw byte response of the error-page configuration request into objects. The success
 * override maps the body's "data" field onto ErrorGuideRspData, and the failure override returns
 * that same field as a plain JSONObject; both decode the bytes with the platform default charset.
 * The request is created from ErrorPageParams and reports through a RequestListener typed for
 * these two results.
 */
package com.alibaba.triver.kit.error;

import com.alibaba.fastjson.JSONObject;

import unnamed.RequestListener;
import unnamed.ConfigRequest;

public class ErrorGuideRequest extends ConfigRequest {
    @Override
    protected Object configFailureResponse(byte[] responseData) {
        return parseDataObject(responseData);
    }

    @Override
    protected Object configSuccessResponse(byte[] responseData) {
        return parseGuideData(responseData);
    }

    public ErrorGuideRequest(ErrorPageParams requestParams, RequestListener<ErrorGuideRspData, JSONObject> configCallback) {
        super(requestParams, configCallback);
    }

    protected ErrorGuideRspData parseGuideData(byte[] responseData) {
        ErrorGuideRspData rspData = null;
        // The data field is fetched as a string and then parsed a second time into the class, so
        // the mapping works whether data arrives as a nested object or as a JSON-encoded string.
        JSONObject json = JSONObject.parseObject(new String(responseData));
        if (json != null) {
            String data = json.getString("data");
            rspData = JSONObject.parseObject(data, ErrorGuideRspData.class);
        }
        return rspData;
    }

    protected JSONObject parseDataObject(byte[] responseData) {
        JSONObject dataObj = null;
        JSONObject json = JSONObject.parseObject(new String(responseData));
        if (json != null) {
            // Unlike parseGuideData, the data value is returned as a JSONObject without being
            // mapped to a class.
            JSONObject jsonObject = json.getJSONObject("data");
            dataObj = jsonObject;
        }
        return dataObj;
    }
}
