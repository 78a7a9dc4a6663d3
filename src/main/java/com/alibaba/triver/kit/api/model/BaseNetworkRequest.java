/*
 * Abstract network request: subclasses fill the public fields and turn themselves into a generic
 * parameter map through toParams, and INetworkProxy takes the request.
 */
package com.alibaba.triver.kit.api.model;

import java.util.List;
import java.util.Map;

/**
 * 网络请求基类
 *
 */
public abstract class BaseNetworkRequest {

    public String name;
    public String url;
    public Map<String, String> headers;
    public String body;
    public List<String> tags;
    public boolean useCache = false;
    public boolean secure = false;

    public BaseNetworkRequest() {
    }

    /**
     * 转换成通用参数
     */
    public abstract Map<String, Object> toParams();

}
