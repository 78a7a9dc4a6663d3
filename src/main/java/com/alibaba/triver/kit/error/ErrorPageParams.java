/*
 * Parameters for the error-page config call: the constructor fixes the name and url fields, and
 * toParams sends only appId and originErrorCode.
 */
package com.alibaba.triver.kit.error;

import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

public class ErrorPageParams extends BaseNetworkRequest {
    public ErrorPageParams() {
        this.name = "mtop.taobao.miniapp.error.page.config";
        this.url = "1.0";
    }
    public String appId;
    public String originErrorCode;

    @Override
    public Map<String, Object> toParams() {
        // Both keys are always put, even while the fields are still null, because HashMap accepts
        // null values.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", appId);
        params.put("originErrorCode", originErrorCode);
        return params;
    }
}
