/*
 * Routes a share-panel choice toward the QQ_PACKAGE app and offers static helpers for sending a
 * single image file to it. doShare opens ShareSaveImgActivity when shareContent has no download
 * URLs. Otherwise, if the useWeexSharePopupDialog config is "true" and the target scheme is
 * "taobao", it hands off to ShareUtils.shareTaoPassword; in every other case it opens
 * ShareImgActivity. shareImageToQq reads the orange_share_qq_switch config and, in "system" mode,
 * relies on canJumpToQq to choose between sending the file through an explicit ACTION_SEND intent
 * and just launching the app.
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
import com.taobao.cun.util.StringUtils;

import java.io.File;
import java.util.List;

public class QQShareHelper extends ShareHandler{

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final String QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";

    public QQShareHelper(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        super(activity, shareContent, shareType, shareScene);
        this.activity = activity;
    }

    @Override
    public void doShare() {
        // Emptiness is judged by StringUtils.isEmpty; an empty value leads to the save-image
        // screen instead of the image-share screen.
        if (StringUtils.isEmpty(shareContent.downloadUrls)) {
            Intent intent = new Intent(activity, ShareSaveImgActivity.class);
            // Putting shareContent into the Intent requires ShareContent to be a type putExtra
            // accepts; from_flag 1 is the same value used on the ShareImgActivity branch and
            // passed to shareTaoPassword.
            intent.putExtra("shareContent", shareContent);
            intent.putExtra("from_flag", 1);
            activity.startActivity(intent);
        } else {
            ConfigCenterService configCenterService = ServiceLocator.getService(ConfigCenterService.class);
            String useWeexSharePopupDialog = configCenterService.getConfig("useWeexSharePopupDialog", "true");
            // Any config value other than exactly "true", or any scheme other than exactly
            // "taobao", falls through to ShareImgActivity.
            if("true".equals(useWeexSharePopupDialog) && "taobao".equals(shareContent.targetAppScheme)) {
                ShareUtils.shareTaoPassword(activity, shareContent, 1);
            } else {
                Intent intent = new Intent(activity, ShareImgActivity.class);
                intent.putExtra("shareContent", shareContent);
                intent.putExtra("from_flag", 1);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * 分享图片到 QQ
     * 制作图片分享内容
     *
     */
    public static void shareImageToQq(Activity context, File uri) {
        ConfigCenterService service = ServiceLocator.getService(ConfigCenterService.class);
        String QQ_PACKAGE = service.getConfig("", "com.tencent.mobileqq");
        service.getConfig("", "com.tencent.mobileqq.activity.JumpActivity");
        // The switch picks the route: "system" tries the explicit intent, "sdk" does nothing, and
        // any other value only launches the app; trim lets values with surrounding spaces match.
        String switchConfig = service.getConfig("orange_share_qq_switch", "system");

        // Stops with a not-installed toast before any route is tried.
        if(!ShareAppUtil.isPackageInstalled(context, QQ_PACKAGE)) {
            ScreenUtil.showTypedToast(context, 2, context.getString(ShareResources.string.qq_not_installed_error));
            return;
        }

        if(switchConfig.trim().equals("system")) {
            // canJumpToQq also needs the target activity to resolve; when it does not, the app is
            // only launched.
            if (canJumpToQq(context)) {
                try {
                    Intent intent = new Intent();
                    // The explicit component makes the intent go only to JumpActivity in that
                    // package.
                    intent.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                    intent.setAction(Intent.ACTION_SEND);
                    // A null file or one that does not exist falls back to opening the app with no
                    // content.
                    if (uri != null && uri.exists()) {
                        ShareUtils.shareImageFile(context, intent, uri);
                    } else {
                        //只打开应用
                        ShareAppUtil.launchApp(context, QQ_PACKAGE);
                    }

                } catch (ActivityNotFoundException e) {
                    // If the share call throws ActivityNotFoundException, the user still lands in
                    // the app.
                    ShareAppUtil.launchApp(context, QQ_PACKAGE);
                }
            } else {
                ShareAppUtil.launchApp(context, QQ_PACKAGE); //启动qq
            }
        } else if (switchConfig.trim().equals("sdk")) {
            //如果使用sdk支持
        } else {
            ShareAppUtil.launchApp(context, QQ_PACKAGE); //启动qq
        }
    }

    /**
     * Returns true only when the package is installed, the activity name is non-empty, and the
     * package manager resolves at least one activity for an ACTION_SEND intent aimed at that exact
     * component; e.g. an installed app lacking that activity yields an empty list and false.
     */
    public static boolean canJumpToQq(Activity activity) {
        ConfigCenterService service = ServiceLocator.getService(ConfigCenterService.class);
        String QQ_PACKAGE = service.getConfig("", "com.tencent.mobileqq");
        String QQ_JUMP_ACTIVITY = service.getConfig("", "com.tencent.mobileqq.activity.JumpActivity");

        if(!ShareAppUtil.isPackageInstalled(activity, QQ_PACKAGE) || TextUtils.isEmpty(QQ_JUMP_ACTIVITY)|| TextUtils.isEmpty(QQ_JUMP_ACTIVITY)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(QQ_PACKAGE,QQ_JUMP_ACTIVITY));
        intent.setAction(Intent.ACTION_SEND);
        List<ResolveInfo> resolveInfos = activity.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        return resolveInfos != null && resolveInfos.size() != 0;
    }
}
