/*
 * Reports share-panel events to the TraceApi service obtained from ServiceLocator. Both methods
 * build the same property map from a ShareContent2 and an optional copied text: business scene,
 * extra info, tao password bizId, page URL and short URL. trackAnchor records an exposure keyed
 * only by the anchor name, while trackWidget records usage under the fixed page name
 * PAGE_NAME_SHARE.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;

public class ShareTracker {
    public static final String PAGE_NAME_SHARE = "Page_SHARE";                                     // 分享页面名称
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * Built by concatenation, so this is "Page_SHARE_ACTIVITY_SHOW" and the next is
     * "Page_SHARE_ACTIVITY_CLOSE".
     */
    public static final String EVENT_ACTIVITY_SHOW = PAGE_NAME_SHARE + "_ACTIVITY_SHOW";           // 弹窗展现
    public static final String EVENT_ACTIVITY_CLOSE = PAGE_NAME_SHARE + "_ACTIVITY_CLOSE";         // 弹窗关闭

    // 分享
    public static final String ACTION_CANCEL = "CANCEL";                // 取消
    /**
     * These upper-case names differ from the lower-case channel keys parsed in ShareContentUtils,
     * for example "WX_TEXT" versus "wx_text".
     */
    public static final String CHANNEL_WX_TEXT = "WX_TEXT";             // 微信分享文字
    public static final String CHANNEL_WX_IMAGES = "WX_IMAGES";         // 微信分享图片
    public static final String CHANNEL_WX_POSTER = "WX_POSTER";         // 微信分享海报
    public static final String CHANNEL_WXMOMENT_TEXT = "WXMOMENT_TEXT";         // 朋友圈分享文字
    public static final String CHANNEL_WXMOMENT_IMAGES = "WXMOMENT_IMAGES";     // 朋友圈分享图片
    public static final String CHANNEL_WXMOMENT_POSTER = "WXMOMENT_POSTER";     // 朋友圈分享海报
    public static final String CHANNEL_QQ_TEXT = "QQ_TEXT";             // QQ分享文字
    public static final String CHANNEL_QQ_IMAGES = "QQ_IMAGES";         // QQ分享图片
    public static final String CHANNEL_QQ_POSTER = "QQ_POSTER";         // QQ分享海报
    public static final String CHANNEL_DINGTALK = "DINGTALK";           // 钉钉分享
    public static final String CHANNEL_SMS = "SMS";                     // 手机短信
    public static final String CHANNEL_SAVE_TEXT = "SAVE_TEXT";         // 复制文案
    public static final String CHANNEL_SAVE_IMAGES = "SAVE_IMAGES";     // 保存图片

    /**
     * @Param anchor 组件名称
     * @Param content 参数
     * @Param copiedContent 复制的内容
     */
    public static void trackAnchor(String anchor, ShareContent2 content, String copiedContent) {
        CunLogger.verbose("ShareUtUtils2", "anchor = " + anchor);
        // The service is looked up again on every call rather than cached.
        TraceApi utService = ServiceLocator.getService(TraceApi.class);
        HashMap<String, String> properties = new HashMap<String, String>();
        // A null content still produces an event, carrying only copiedContent if that has a value.
        if (content != null) {
            String bizScene = content.bizScene;
            String extInfo = content.extInfo;
            String taoPasswordBizId = null;
            // The bizId is read only when taoPasswordParams exists, so a request without password
            // parameters omits the key.
            if (content.taoPasswordParams != null && content.taoPasswordParams.bizId != null) {
                taoPasswordBizId = content.taoPasswordParams.bizId;
            }
            String pageUrl = content.pageUrl;
            String shortUrl = content.shortUrl;
            // Values failing StringUtils.hasValue are left out entirely rather than stored, so
            // consumers must treat each key as optional.
            if (StringUtils.hasValue(bizScene)) {
                properties.put("bizScene", bizScene);
            }
            if (StringUtils.hasValue(extInfo)) {
                properties.put("extInfo", extInfo);
            }
            if (StringUtils.hasValue(taoPasswordBizId)) {
                // The key is spelled "taopasswordBizId" with a lower-case p; readers of the event
                // must use this exact spelling.
                properties.put("taopasswordBizId", taoPasswordBizId);
            }
            if (StringUtils.hasValue(pageUrl)) {
                properties.put("pageUrl", pageUrl);
            }
            if (StringUtils.hasValue(shortUrl)) {
                properties.put("shortUrl", shortUrl);
            }
        }
        if (StringUtils.hasValue(copiedContent)) {
            properties.put("copiedContent", copiedContent);
        }
        // Exposure is recorded under the anchor name alone, with no page name, unlike trackWidget.
        utService.recordWidgetExposure(anchor, properties);
    }

    /**
     * @Param widgetName 组件名称
     * @Param content 参数
     * @Param copiedContent 复制的内容
     */
    public static void trackWidget(String widgetName, ShareContent2 content, String copiedContent) {
        // Property extraction matches trackAnchor line for line, so a change to one map should be
        // mirrored in the other.
        CunLogger.verbose("ShareUtUtil", "widgetName = " + widgetName);
        TraceApi utService = ServiceLocator.getService(TraceApi.class);
        HashMap<String, String> properties = new HashMap<String, String>();
        if (content != null) {
            String bizScene = content.bizScene;
            String extInfo = content.extInfo;
            String taoPasswordBizId = null;
            if (content.taoPasswordParams != null && content.taoPasswordParams.bizId != null) {
                taoPasswordBizId = content.taoPasswordParams.bizId;
            }
            String pageUrl = content.pageUrl;
            String shortUrl = content.shortUrl;
            if (StringUtils.hasValue(bizScene)) {
                properties.put("bizScene", bizScene);
            }
            if (StringUtils.hasValue(extInfo)) {
                properties.put("extInfo", extInfo);
            }
            if (StringUtils.hasValue(taoPasswordBizId)) {
                properties.put("taopasswordBizId", taoPasswordBizId);
            }
            if (StringUtils.hasValue(pageUrl)) {
                properties.put("pageUrl", pageUrl);
            }
            if (StringUtils.hasValue(shortUrl)) {
                properties.put("shortUrl", shortUrl);
            }
        }
        if (StringUtils.hasValue(copiedContent)) {
            properties.put("copiedContent", copiedContent);
        }
        // Usage is recorded under the shared page name, with the widget name as a separate
        // argument.
        utService.recordWidgetUsed(PAGE_NAME_SHARE, widgetName, properties);
    }
}
