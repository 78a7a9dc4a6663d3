/*
 * Shares a page link to WeChat chat, either through the UMeng social SDK or through an explicit
 * ACTION_SEND text intent, chosen by a config switch. doShare sets a trace page property and hands
 * off to shareToWeChat. That method builds the bracketed text plus URL, checks that WeChat is
 * installed and branches on the switch: "system" sends the text directly, "sdk" normalizes the
 * image URL and calls shareViaSdk, and any other value just launches WeChat. shareViaSdk needs an
 * Activity context and sends a ShareAction to the WEIXIN platform with an SdkShareListener
 * callback.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class WeChatSdkChatShareHandler extends ShareHandler {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Component targeted by the "system" branch and checked by canShareToWeChat.
     */
    public static final String SHARE_IMG_UI = "com.tencent.mm.ui.tools.ShareImgUI";

    public static final String SHARE_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String LOG_TAG = "CunWeChatShareHandler";

    public WeChatSdkChatShareHandler(Activity activity, ShareContent shareContent, int shareType, int fromFlag) {
        super(activity, shareContent, shareType, fromFlag);
        this.activity = activity;
    }

    @Override
    public void doShare() {
        // The page property is set before any check, so it is recorded even when WeChat turns out
        // not to be installed.
        BundlePlatform.getService(TraceApi.class).setPageProperty("Page_CunShare", "WXSDKChat");
        shareToWeChat(activity, shareContent);
    }

    /**
     * 判断微信是否可以 share。
     */
    public static boolean canShareToWeChat(Activity activity) {
        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        final String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        final String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // Any failed check returns false before an intent is built.
        if (!ShareUtils.isAppInstalled(activity, weChatPackageName) || TextUtils.isEmpty(weChatPackageName)
                || TextUtils.isEmpty(className)) {
            return false;
        }

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(weChatPackageName, className);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);

        List<ResolveInfo> info = activity.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        return !(info == null || info.size() == 0);
    }

    public static void shareToWeChat(Activity activity, ShareContent shareContent) {
        String content = "【" + shareContent.content + "】";
        // wxUrl wins whenever it is non-empty; pageUrl is the fallback.
        String url = StringUtils.isNotEmpty(shareContent.wxUrl) ? shareContent.wxUrl : shareContent.pageUrl;
        content += url;

        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // This switch has its own key, separate from the image handlers. Its trimmed value selects
        // "system", "sdk" or, for anything else, a plain app launch.
        String switchValue = configCenterService.getConfig("orange_share_wechat_sdk_switch", "sdk");

        // The install check comes before every branch, so the SDK path is also skipped, with a
        // toast, when the package is missing.
        if (!ShareUtils.isAppInstalled(activity, weChatPackageName)) {
            ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.wechat_not_installed_error));
            return;
        }

        if (switchValue.trim().equals("system")) {
            if (canShareToWeChat(activity)) {
                try {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName(weChatPackageName, className);
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND);

                    if (StringUtils.isNotEmpty(content)) {
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, content);
                    }

                    // This path calls startActivity itself, so an unresolvable target surfaces as
                    // the ActivityNotFoundException caught below.
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    CunLogger.error(LOG_TAG, "activity not found, wechat moment.");
                    // fallback 到直接打开微信
                    ShareUtils.launchApp(activity, weChatPackageName);
                }
            } else {
                // fallback 到直接打开微信
                ShareUtils.launchApp(activity, weChatPackageName);
            }
        } 
        //通过sdk分享
        else if(switchValue.trim().equals("sdk")){
            if(StringUtils.isNotEmpty(shareContent.imgUrl) && shareContent.imgUrl.startsWith("//")){
                shareContent.imgUrl = "http:"+ shareContent.imgUrl;
            }
            shareViaSdk(activity, shareContent);
        }else {
            CunLogger.verbose(LOG_TAG, "orange switch, start app.");
            // fallback 到直接打开微信
            ShareUtils.launchApp(activity, weChatPackageName);
        }
    }

    public static void shareViaSdk(Context context, ShareContent content) {
        // ShareAction below is built from an Activity, so any other context gets a short error
        // toast and no share.
        if (!(context instanceof Activity)) {
            Toast.makeText(context, "分享异常", Toast.LENGTH_SHORT).show();
            return;
        }

        CunLogger.debug(LOG_TAG, "imageUrl: " + content.imgUrl);
        UMImage umImage;
        // A non-empty imgUrl becomes a remote image; otherwise the bundled copy-link drawable is
        // used.
        if (StringUtils.isNotEmpty(content.imgUrl)) {
            umImage = new UMImage(context, content.imgUrl);
        } else {
            umImage = new UMImage(context, ShareResources.drawable.cun_share_copylink);
        }
        // Same URL rule as shareToWeChat: wxUrl when non-empty, else pageUrl.
        String url = StringUtils.isNotEmpty(content.wxUrl) ? content.wxUrl : content.pageUrl;
        com.umeng.socialize.media.f web = new com.umeng.socialize.media.f(url);
        web.b(content.title);
        web.a(umImage);
        web.a(content.content);
        // Targets SHARE_MEDIA.WEIXIN, with an SdkShareListener bound to the same context; the
        // outcome is reported through that listener.
        new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new SdkShareListener(context)).withMedia(web).share();
        CunLogger.debug("shareHandler", "share weixin url from sdk");
    }

    /**
     * Writes into the ShareContent instance itself, so anyone holding the same object sees the new
     * value.
     */
    public void setShortUrl(String shorUrl) {
        shareContent.shortUrl = shorUrl;
    }

    public ShareContent getShareContent() {
        return shareContent;
    }

    public String getContent() {
        return shareContent.content;
    }

    private static String appendTimestamp(String prefix) {
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }
}
