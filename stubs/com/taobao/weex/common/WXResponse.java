// Stand-in for the Weex engine's WXResponse: the answer of the host's HTTP adapter.
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
}
