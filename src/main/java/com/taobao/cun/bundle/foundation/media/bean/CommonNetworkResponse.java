package com.taobao.cun.bundle.foundation.media.bean;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * A gateway response whose data is kept as its raw JSON text; the callers parse it themselves.
 */
@SuppressWarnings("serial")
public class CommonNetworkResponse extends BaseOutDo {
    public String data;

    /**
     * Returns the raw JSON text unparsed, so this getter's type is String.
     */
    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
