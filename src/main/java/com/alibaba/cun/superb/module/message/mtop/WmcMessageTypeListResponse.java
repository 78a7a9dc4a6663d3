/*
 * Message-type-list response wrapper; getData returns the WmcMessageTypeListData set through
 * setData, or null until it is set.
 */
package com.alibaba.cun.superb.module.message.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class WmcMessageTypeListResponse extends BaseOutDo {
    private WmcMessageTypeListData data;

    @Override public WmcMessageTypeListData getData() {
        return data;
    }

    public void setData(WmcMessageTypeListData data) {
        this.data = data;
    }
}
