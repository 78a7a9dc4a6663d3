/*
 * Chinese message strings for share parameter checks, from the check-passed notice to errors about
 * missing content, missing URLs and conflicting channel settings.
 */
package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 分享中心消息常量
 */
public class ShareMessages {
    //入参检查通过
    public static final String PARAM_CHECK_PASSED="入参检查通过";
    //必要参数缺失
    public static final String MISSING_REQUIRED_PARAM="缺少必要参数";
    //content参数为空
    public static final String CONTENT_PARAM_EMPTY ="content参数不能为空";
    //pageUrl或shortUrl至少存在一个
    public static final String PAGE_URL_OR_SHORT_URL_REQUIRED="pageUrl和shortUrl参数至少存在一个";
    //channel参数配置不合理，同一渠道只能选择一种分享形式
    public static final String CHANNEL_CONFIG_SAME_CHANNEL="channel参数配置不合理，同一渠道只能选择一种分享形式";
    //channel参数配置不合理，不同渠道的分享形式需要统一
    public static final String CHANNEL_CONFIG_UNIFY="channel参数配置不合理，不同渠道的分享形式需要统一";

    /**
     * Message text for wrong input to the share password parameters.
     */
    public static final String TAOKOU_PARAM_ERROR ="淘口令入参有误";
}
