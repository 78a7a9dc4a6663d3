package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 页面类型常量
 */
public class PageTypeConstants {
    /**
     * 其他页面
     */
    public static final String OTHER_PAGE_TYPE= "other";
    /**
     * 商品详情页
     */
    public static final String ITEM_PAGE_TYPE= "item";

    /**
     * 店铺页
     */
    public static final String SHOP_PAGE_TYPE= "shop";
}
