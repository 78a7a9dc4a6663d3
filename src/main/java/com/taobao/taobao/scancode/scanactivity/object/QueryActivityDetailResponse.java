/*
 * A typed response for the activity details request; getData narrows BaseOutDo's result to
 * ScanActivityDetailData and is null until setData runs.
 */
package com.taobao.taobao.scancode.scanactivity.object;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the scan activity details.
 */
public class QueryActivityDetailResponse extends BaseOutDo {
    private ScanActivityDetailData data;

    @Override
    public ScanActivityDetailData getData() {
        return data;
    }

    public void setData(ScanActivityDetailData data) {
        this.data = data;
    }
}
