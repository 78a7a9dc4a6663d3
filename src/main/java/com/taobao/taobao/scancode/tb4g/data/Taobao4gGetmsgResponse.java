/*
 * A typed response for a 4G code query; getData narrows BaseOutDo's result to
 * Taobao4gGetmsgResponseData and is null until setData runs.
 */
package com.taobao.taobao.scancode.tb4g.data;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The server's answer for a 4G code.
 */
public class Taobao4gGetmsgResponse extends BaseOutDo {
    private Taobao4gGetmsgResponseData data;

    @Override
    public Taobao4gGetmsgResponseData getData() {
        return data;
    }

    public void setData(Taobao4gGetmsgResponseData data) {
        this.data = data;
    }
}
