package com.taobao.taobao.scancode.barcode.object.recommend;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A recommended product: its barcode, title, picture, price range and score (0 to 100).
 */
public class RecommendGoodsItem implements IMTOPDataObject {
    public String barcode;
    public String title;
    public String pic;
    public String priceMin;
    public String priceMax;
    /**
     * Integer, so it is null when the answer leaves it out; unboxing it unchecked throws.
     */
    public Integer score;
}
