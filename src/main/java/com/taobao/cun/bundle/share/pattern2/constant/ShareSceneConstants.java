package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 分享场景常量
 */
public class ShareSceneConstants {
    /**
     * 默认分享场景
     */
    public static final String DEFAULT_SCENE = "SCENE_DEFAULT";
    /**
     * 推广分享场景
     */
    public static final String SPREAD_SCENE = "SCENE_SPREAD";
    /**
     * 商品详情分享场景
     */
    public static final String GOOD_DETAIL_SCENE = "SCENE_GOOD_DETAIL";

}
