/*
 * Presents a SendMtopParams as a BaseNetworkRequest whose toParams copies the params' data map
 * into a new HashMap on every call.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.mtop.SendMtopParams;
import com.alibaba.triver.kit.api.model.BaseNetworkRequest;

import java.util.HashMap;
import java.util.Map;

class SendMtopRequestModel extends BaseNetworkRequest {

    final SendMtopProxyImpl owner;
    final SendMtopParams params;

    SendMtopRequestModel(SendMtopProxyImpl owner, SendMtopParams params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Map<String, Object> toParams() {
        // Only the entries are copied, so adding or removing keys in the returned map leaves the
        // params' data map untouched.
        Map<String, Object> map = new HashMap<>();
        map.putAll(params.getDataMap());
        return map;
    }

}
