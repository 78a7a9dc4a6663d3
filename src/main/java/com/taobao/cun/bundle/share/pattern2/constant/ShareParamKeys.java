/*
 * Key strings for the share call's parameter map and its icon and background settings, plus the
 * ${...} placeholders used in share text for the short URL and password values. Several keys hold
 * the same string, so they read or write one and the same map entry. Each such case is noted where
 * the second key appears.
 */
package com.taobao.cun.bundle.share.pattern2.constant;

/**
 * 分享中心调用参数常量
 */
public class ShareParamKeys {
    public static final String QRCODE_DESC = "qrcodeDesc";

    public static final String BACKGROUND = "background";

    public static final String ICONS_AREA = "iconsArea";

    /**
     * Same value as BACKGROUND, so both keys reach the same entry in any map they index.
     */
    public static final String BACKGROUND_LAYOUT = "background";

    public static final String MARGIN_TOP = "marginTop";

    public static final String ICONS = "icons";

    public static final String ICON="icon";
    /*文本类型分享内容 key*/
    //分享文本内容key
    public static final String CONTENT_TEXT = "content";
    //分享链接的短链占位键
    public static final String SHORT_URL_PLACEHOLDER = "${shortUrl}";
    //分享链接的淘口令占位键
    public static final String TAO_PASSWORD_PLACEHOLDER = "${taoPassword}";
    //分享链接的淘口令标识占位键
    public static final String TAO_PASSWORD_KEY_PLACEHOLDER = "${taoPasswordKey}";

    /**
     * weex页面
     */
    public static final String CUNWEEX_MAIN_PAGE = "cunweex/main";

    //h5页面
    public static final String WEBVIEW_TYPE="webview";

    //原生页面
    public static final String NATIVE_TYPE="native";

    //通用类型
    public static final String COMMON_TYPE="common";

    //其他页面
    public static final String OTHER_TYPE="other";

    //商品页面
    public static final String ITEM_TYPE="item";

    /**
     * ITEM_TYPE, SHOP_TYPE and OTHER_TYPE hold the same strings as PageTypeConstants, so either
     * set compares equal.
     */
    public static final String SHOP_TYPE="shop";

    //分享页面url key
    public static final String PAGE_URL_KEY = "pageUrl";

    /**
     * Equal to CONTENT_TEXT, so either key reads the same content entry.
     */
    public static final String CONTENT_KEY ="content";

    //分享链接标题 key
    public static final String TITLE_KEY ="title";

    //分享图片url key
    public static final String IMAGE_URL_KEY = "imageUrl";

    public static final String DOWNLOAD_URLS_KEY ="downloadUrls";

    /**
     * Matches the name inside SHORT_URL_PLACEHOLDER, ${shortUrl}.
     */
    public static final String SHORT_URL_KEY="shortUrl";

    public static final String CHANNEL_KEY ="channel";

    public static final String SCENE_KEY ="scene";

    public static final String TARGET_APP_SCHEME_KEY ="targetAppScheme";

    public static final String PAGE_TYPE_KEY ="pageType";

    public static final String TAO_PASSWORD_PARAMS_KEY="taoPasswordParams";

    public static final String BIZ_ID_KEY="bizId";

    public static final String TYPE_KEY ="type";

    public static final String PRICE_KEY = "price";

    public static final String ITEM_ID_KEY="itemId";

    /**
     * ITEM_TITLE_KEY, ITEM_IMAGE_URL_KEY and ITEM_PAGE_URL_KEY equal TITLE_KEY, IMAGE_URL_KEY and
     * PAGE_URL_KEY, so item fields and general fields share names within one map.
     */
    public static final String ITEM_TITLE_KEY="title";

    public static final String ITEM_IMAGE_URL_KEY ="imageUrl";

    public static final String ITEM_PAGE_URL_KEY ="pageUrl";

    public static final String TEMPLATE_DEFAULT_PARAMS_KEY = "templateDefaultParams";

    /**
     * The tmp prefix keeps these template keys distinct from the plain title and imageUrl keys
     * above.
     */
    public static final String TMP_TITLE_KEY ="tmpTitle";

    public static final String TMP_SUB_TITLE_KEY ="tmpSubTitle";

    public static final String TMP_LOGO_URL_KEY ="tmpLogoUrl";

    public static final String TMP_HINT_KEY ="tmpHint";

    public static final String TMP_EXTRA_KEY ="tmpExtra";

    public static final String TMP_IMG_URL_KEY ="tmpImgUrl";

    public static final String TEMPLATE_SPREAD_PARAMS_KEY="templateSpreadParams";

}
