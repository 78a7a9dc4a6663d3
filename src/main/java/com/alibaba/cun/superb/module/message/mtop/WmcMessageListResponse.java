/*
 * Message-list response wrapper; getData returns the WmcMessageListData set through setData, or
 * null until it is set.
 */
package com.alibaba.cun.superb.module.message.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class WmcMessageListResponse extends BaseOutDo {
    private WmcMessageListData data;

    @Override public WmcMessageListData getData() {
        return data;
    }

    public void setData(WmcMessageListData data) {
        this.data = data;
    }
}
