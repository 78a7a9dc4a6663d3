// Stand-in for the Weex engine's WXRequest: an HTTP request handed to the host's adapter.
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public String url;
    public int timeoutMs = 3000;
    public Map<String, String> paramMap;
}
