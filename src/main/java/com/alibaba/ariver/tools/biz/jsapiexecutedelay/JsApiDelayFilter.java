package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

/**
 * interface to judge whether a jsapi call should be delayed.
 */
public interface JsApiDelayFilter {

    /**
     * judge if a jsapi call needs to be delayed.
     *
     * @param context current jsapi call context.
     * @return result of interface match.
     */
    boolean matches(NativeCallContext context);

    /**
     * Shared stateless instance that allows only http, mtop and rpc calls.
     */
    JsApiDelayFilter DEFAULT = new DefaultJsApiDelayFilter();

}
