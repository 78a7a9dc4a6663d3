/*
 * Payload of the recommendation answer: the recommended goods, each with a barcode, title,
 * picture, price range and score.
 */
package com.taobao.taobao.scancode.barcode.object.recommend;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The recommended goods.
 */
public class RecommendQueryResponseData implements IMTOPDataObject {
    private List<RecommendGoodsItem> list;

    public List<RecommendGoodsItem> getList() {
        return list;
    }

    public void setList(List<RecommendGoodsItem> list) {
        this.list = list;
    }
}
