/*
 * Routes an image share to one of three screens and offers static helpers for sending a file to
 * WeChat. doShare checks the content's download URLs first, then a config flag together with the
 * target app scheme, to choose between the save-image screen, shareTaoPassword and the image-share
 * screen. canShareToWeChat and shareFileToWeChat both read the WeChat package and share activity
 * names from the config service. shareFileToWeChat calls canShareToWeChat and falls back to
 * launchApp whenever a direct send cannot happen.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern.activity.ShareImgActivity;
import com.taobao.cun.bundle.share.pattern.activity.ShareSaveImgActivity;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.io.File;
import java.util.List;

public class WeChatImageActivityShareHandler extends ShareHandler {

    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Explicit component that the helpers below target with ACTION_SEND.
     */
    public static final String SHARE_IMG_UI = "com.tencent.mm.ui.tools.ShareImgUI";

    public static final String SHARE_TIMELINE_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final String LOG_TAG = "CunWeChatShareHandler";

    public WeChatImageActivityShareHandler(Activity activity, ShareContent shareContent, int shareType, int fromFlag) {
        super(activity, shareContent, shareType, fromFlag);
        this.activity = activity;
    }

    /**
     * Non-empty downloadUrls take priority over every other rule, so such content always lands on
     * the save-image screen.
     */
    @Override
    public void doShare() {
        // 有下载地址时进入保存图片页面
        if (StringUtils.isNotEmpty(shareContent.downloadUrls)) {
            Intent intent = new Intent(activity, ShareSaveImgActivity.class);
            intent.putExtra("shareContent", shareContent);
            // from_flag is always 2 here, whatever fromFlag the constructor received.
            intent.putExtra("from_flag", 2);
            activity.startActivity(intent);
        } else {
            // Only the exact string "true" turns the flag on; any other value, including "True",
            // turns it off.
            boolean useWeexSharePopupDialog = "true".equals(BundlePlatform.getService(ConfigCenterService.class).getConfig("useWeexSharePopupDialog", "true"));

            // Both the flag and a target scheme of "taobao" are needed; otherwise the image-share
            // screen opens with the same extras as the save screen.
            if (useWeexSharePopupDialog && "taobao".equals(shareContent.targetAppScheme)) {
                ShareUtils.shareTaoPassword(activity, shareContent, 2);
            } else {
                Intent intent = new Intent(activity, ShareImgActivity.class);
                intent.putExtra("shareContent", shareContent);
                intent.putExtra("from_flag", 2);
                activity.startActivity(intent);
            }

        }
    }

    /**
     * 判断微信是否可以 share。
     */
    public static boolean canShareToWeChat(Activity activity) {
        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        final String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        final String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // The install check runs first and sees the configured name even when that name is empty;
        // any failed check returns false before an intent is built.
        if (!ShareUtils.isAppInstalled(activity, weChatPackageName) || TextUtils.isEmpty(weChatPackageName) || TextUtils.isEmpty(className)) {
            return false;
        }

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(weChatPackageName, className);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);

        // Asks the package manager whether the explicit component resolves for ACTION_SEND. A null
        // or empty list means the app is installed but that activity is not, so the result is
        // false.
        List<ResolveInfo> info = activity.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        return !(info == null || info.size() == 0);
    }


    /**
     * Example: with the switch set to "system", WeChat installed, the component resolvable and an
     * existing file, shareImageFile gets the intent. A null or missing file, an unresolvable
     * component, an ActivityNotFoundException or any other switch value all end in launchApp
     * instead.
     */
    public static void shareFileToWeChat(Activity activity, File file) {
        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // Only "system", after trimming, enables the direct send; any other value just launches
        // the app.
        String switchValue = configCenterService.getConfig("orange_share_wechat_switch", "system");

        // A missing install shows a toast and returns, so launchApp is never tried for an app that
        // is not there.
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

                    // A null or deleted file cannot be attached, so WeChat is only opened.
                    if (file != null && file.exists()) {
                        ShareUtils.shareImageFile(activity, intent, file);
                    } else {
                        // fallback 到直接打开微信
                        ShareUtils.launchApp(activity, weChatPackageName);
                    }
                } catch (ActivityNotFoundException e) {
                    CunLogger.error(LOG_TAG, "activity not found, wechat moment.");
                    // fallback 到直接打开微信
                    ShareUtils.launchApp(activity, weChatPackageName);
                }
            } else {
                // fallback 到直接打开微信
                ShareUtils.launchApp(activity, weChatPackageName);
            }
        } else {
            CunLogger.verbose(LOG_TAG, "orange switch, start app.");
            // fallback 到直接打开微信
            ShareUtils.launchApp(activity, weChatPackageName);
        }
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
