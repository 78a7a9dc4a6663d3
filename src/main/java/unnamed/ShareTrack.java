/*
 * Static helpers that send share analytics through TraceApi and build QR code content. trackShare
 * maps a handler to a channel name, then goes to trackWidgetShow when the handler has content and
 * to trackWidgetClick otherwise. buildQrcodeUrl picks the tao password over the short URL and
 * passes it to encryptUrl. Each tracking call logs the widget or anchor name first and looks up
 * TraceApi through ServiceLocator on every call.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.share.taopassword.genpassword.TPGenerateManager;

import java.util.HashMap;

/**
 * UT统计相关
 */
public class ShareTrack {

    /**
     * 默认页面名称
     */
    public static final String PAGE_NAME = "Page_CunShare";
    /**
     * 默认页面编号
     */
    public static final String PAGE_ID = "8134396";
    /**
     * 默认页面名称
     */
    public static final String POSTER_PAGE_NAME = "Page_CunShare_Poster";
    /**
     * 默认页面编号
     */
    public static final String POSTER_PAGE_ID = "15198928";

    /**
     * 默认页面名称
     */
    public static final String PANEL_SHOW_PAGE_NAME = "Page_CunShare_Panel_Show";
    /**
     * 默认页面名称
     */
    public static final String POSTER_SHOW_PAGE_NAME = "Page_CunShare_Poster_Show";

    /**
     * QQ
     */
    public static final String QQ = "QQ";

    /**
     * 微信好友
     */
    public static final String WX = "WX";

    /**
     * 微信sdk聊天
     */
    public static final String WX_SDK_CHAT = "WXSDKChat";

    /**
     * 微信朋友圈
     */
    public static final String WX_MOMENT = "WXMoment";

    /**
     * 微信朋友圈 sdk
     */
    public static final String WX_SDK_MOMENT = "WXSDKMoment";

    /**
     * 钉钉
     */
    public static final String DDING = "DDing";

    /**
     * 短信
     */
    public static final String SMS = "Sms";

    /**
     * 复制内容
     */
    public static final String COPY = "Copy";

    /**
     * 二维码
     */
    public static final String QRCODE = "Qrcode";

    /**
     * 取消
     */
    public static final String PANEL_CANCEL = "Panel_Cancel";

    public static final String QRCODE_SAVE = "QrcodeSave";

    public static final String WX_QRCODE_SHARE = "WXQrcodeShare";

    public static final String WX_MOMENT_QRCODE_SHARE = "WXMomentQrcodeShare";

    public static final String QQ_QRCODE_SHARE = "QQQrcodeShare";

    public static final String POSTER_CANCEL = "Poster_Cancel";

    /**
     * 任务按钮点击
     */
    public static void trackAnchorClick(String anchor, String params) {
        // Records a widget exposure named by anchor. The params key is set only for non-empty
        // params, so otherwise an empty map is sent.
        CunLogger.verbose("ShareUtUtil", "anchor = " + anchor);
        TraceApi traceApi = ServiceLocator.getService(TraceApi.class);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(params)) {
            paramMap.put("params", params);
        }
        traceApi.recordWidgetExposure(anchor, paramMap);
    }

    public static void trackWidgetShow(String from, String widgetName, String params) {
        CunLogger.verbose("ShareUtUtil", "widgetName = " + widgetName);
        TraceApi traceApi = ServiceLocator.getService(TraceApi.class);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        // bizScene and params are each added only when non-empty, and the record always goes under
        // PAGE_NAME.
        if (StringUtils.isNotEmpty(from)) {
            paramMap.put("bizScene", from);
        }
        if (StringUtils.isNotEmpty(params)) {
            paramMap.put("params", params);
        }

        traceApi.recordWidgetUsed(PAGE_NAME, widgetName, paramMap);
    }

    public static void trackWidgetClick(String widgetName) {
        CunLogger.verbose("ShareUtUtil", "widgetName = " + widgetName);
        // Sets a page property on PAGE_NAME with no extra parameters.
        ServiceLocator.getService(TraceApi.class).setPageProperty(PAGE_NAME, widgetName);
    }

    public static void trackWidgetEvent(String from, String widgetName) {
        CunLogger.verbose("ShareUtUtil", "widgetName = " + widgetName);
        TraceApi traceApi = ServiceLocator.getService(TraceApi.class);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (StringUtils.isNotEmpty(from)) {
            paramMap.put("bizScene", from);
        }

        // Like trackWidgetClick, this ends in setPageProperty on PAGE_NAME with widgetName.
        traceApi.setPageProperty(PAGE_NAME, widgetName);
    }

    /**
     * Order matters: a handler matching several checks takes the first match, so
     * WeChatSdkChatShareHandler is tested before WeChatSdkShareHandler. An unmatched or null handler
     * leaves type as "".
     */
    public static void trackShare(ShareHandler shareHandler) {
        String type = "";
        if (shareHandler instanceof QQShareHelper) {
            type = QQ;
        } else if (shareHandler instanceof WeChatMomentImageActivityShareHandler) {
            type = WX_MOMENT;
        } else if (shareHandler instanceof WeChatImageActivityShareHandler) {
            type = WX;
        } else if (shareHandler instanceof DdingItem) {
            type = DDING;
        } else if (shareHandler instanceof SmsShareHandler) {
            type = SMS;
        } else if (shareHandler instanceof ClipboardItem) {
            type = COPY;
        } else if (shareHandler instanceof QrCodeItem) {
            type = QRCODE;
        } else if (shareHandler instanceof WeChatSdkChatShareHandler) {
            type = WX_SDK_CHAT;
        } else if (shareHandler instanceof WeChatSdkShareHandler) {
            type = WX_SDK_MOMENT;
        }

        // A null handler, or one without content, falls back to trackWidgetClick, which carries no
        // bizScene or params.
        if (shareHandler != null && shareHandler.getShareContent() != null) {
            trackWidgetShow(shareHandler.getShareContent().bizScene, type, shareHandler.getShareContent().shareTotalParams);
        } else {
            trackWidgetClick(type);
        }
    }

    public static String buildQrcodeUrl(String shortUrl, String taoPassword) {
        String taoPasswordQrcodeUrl = "";
        // A non-empty taoPassword wins, and shortUrl is used only when taoPassword is null or
        // empty. Either may come back unchanged from encryptUrl.
        if (!TextUtils.isEmpty(taoPassword)) {
            taoPasswordQrcodeUrl = encryptUrl(taoPassword);
        } else {
            taoPasswordQrcodeUrl = encryptUrl(shortUrl);
        }
        CunLogger.debug("getTaoPasswordQrcodeUrl",taoPasswordQrcodeUrl);
        return taoPasswordQrcodeUrl;
	}

    public static String encryptUrl(String url) {
	// Empty input, or text without "http", is returned as is.
	if (TextUtils.isEmpty(url) || (url.indexOf("http") < 0)) {
			return url;
		}

		// Only the part from the first "http" on is encrypted, and the prefix is kept. For
		// example, "Open httpX" splits into "Open " and "httpX", and the result is "Open "
		// followed by the encrypted "httpX".
		int index = url.indexOf("http");
		String prefixUrl = url.substring(0, index);
		String httpUrl = url.substring(index);
		httpUrl = TPGenerateManager.instance().encryptURLByDefault(httpUrl);
		StringBuffer buffer = new StringBuffer();
		buffer.append(prefixUrl).append(httpUrl);
		return buffer.toString();
	}
    

}
