/*
 * Response wrapper of the recommendation query: getData narrows the result to
 * RecommendQueryResponseData, which holds the goods list.
 */
package com.taobao.taobao.scancode.barcode.object.recommend;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Answer of the recommendation query.
 */
public class RecommendQueryResponse extends BaseOutDo {
    private RecommendQueryResponseData data;

    @Override
    public RecommendQueryResponseData getData() {
        return data;
    }

    public void setData(RecommendQueryResponseData data) {
        this.data = data;
    }
}
