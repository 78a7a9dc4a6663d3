/*
 * Sends content to two messaging apps, named by WECHAT_PACKAGE and QQ_PACKAGE, through one of
 * three routes: an explicit SEND intent to a fixed activity, the Umeng ShareAction SDK, or simply
 * launching the app. A mode string read from ConfigCenterService picks the route, with MODE_SYSTEM
 * as the default. Each share entry first checks through PackageManager that the app is installed
 * and shows a toast if it is not. In system mode it also checks that the target activity resolves,
 * then builds the intent with text and/or an image URI, and calls launchApp when the activity
 * cannot be resolved or started. SDK shares report back through ShareResultListener.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.f;

import java.io.File;
import java.util.List;

public class ShareAppUtil {
    public static final String WECHAT_PACKAGE = "com.tencent.mm"; //包名

    public static final String WECHAT_SHARE_IMAGE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";

    public static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final String QQ_PACKAGE = "com.tencent.mobileqq"; //包名

    public static final String QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";

    /**
     * Values for shareBoardId; shareToWechat picks the image-share activity only for SESSION, and
     * any other value selects the timeline activity.
     */
    public static final int SHARE_TYPE_SESSION = 0;
    public static final int SHARE_TYPE_TIMELINE = 1;
    public static final int SHARE_TYPE_ERROR = 2;

    /**
     * Config keys whose values pick the share mode: a trimmed value equal to MODE_SYSTEM or
     * MODE_SDK selects that path, and anything else just launches the app.
     */
    public static final String CONFIG_KEY_WECHAT_SWITCH = "orange_share_wechat_sdk_switch";
    public static final String CONFIG_KEY_QQ_SWITCH = "orange_share_qq_switch";
    public static final String MODE_SDK = "sdk";
    public static final String MODE_SYSTEM = "system";
    private static final String LOG_TAG = "ShareAppUtil";


    /**
     * True only if the app is installed and an explicit SEND intent to its image-share activity
     * resolves to at least one activity. With flags 0 this checks that the component exists, not
     * that it accepts any particular content.
     */
    public static boolean isWechatShareSupported(Activity activity) {
        boolean isWechatInstalled = isPackageInstalled(activity, WECHAT_PACKAGE);
        if (isWechatInstalled) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(WECHAT_PACKAGE
                    , WECHAT_SHARE_IMAGE_ACTIVITY));
            intent.setAction("android.intent.action.SEND");
            List<ResolveInfo> resolveInfos = activity.getApplication().getPackageManager().
                    queryIntentActivities(intent
                            , 0);
            if (resolveInfos == null || resolveInfos.size() == 0) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转微信分享,如果失败，启动微信
     *
     * @param activity
     * @param text         文本内容，sdk 分享时以"//"开头会补全为"http:"
     * @param file         图片文件
     * @param title        标题，sdk 分享使用
     * @param desc         描述，sdk 分享使用
     * @param shareBoardId SHARE_TYPE_SESSION 分享给好友，否则分享到朋友圈
     */
    public static void shareToWechat(Activity activity, String text, File file, String title, String desc, int shareBoardId) {
        ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        // MODE_SYSTEM is passed as the default value, and the result is trimmed before it is
        // compared below.
        String configWechat = configCenterService.getConfig(CONFIG_KEY_WECHAT_SWITCH, MODE_SYSTEM);
        final boolean isWechatInstalled = isPackageInstalled(activity, WECHAT_PACKAGE);

        if(!isWechatInstalled) {
            ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.wechat_not_installed_error));
            return;
        }

        if (configWechat.trim().equals(MODE_SYSTEM)) {
            boolean isSupport= isWechatShareSupported(activity);
            // Opens the app instead of sharing when the share activity does not resolve or there
            // is nothing to send, meaning blank text and no file.
            if (!isSupport || (!StringUtils.isNotBlank(text) && file == null)) {
                launchApp(activity, WECHAT_PACKAGE);
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(WECHAT_PACKAGE
                        , shareBoardId == SHARE_TYPE_SESSION ? WECHAT_SHARE_IMAGE_ACTIVITY : WECHAT_TIMELINE_ACTIVITY));
                intent.setAction("android.intent.action.SEND");
                if (StringUtils.isNotEmpty(text)) {
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", text);
                }
                if (file != null) {
                    intent.setType("image/*");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // Timeline sharing without an image just opens the app rather than sending the
                // intent.
                if(shareBoardId == SHARE_TYPE_TIMELINE && file == null) {
                    launchApp(activity, WECHAT_PACKAGE);
                } else {
                    activity.startActivity(intent);
                }

            } catch (ActivityNotFoundException e) {
                // startActivity throws this when the component cannot be started, and the app is
                // opened instead.
                CunLogger.error(LOG_TAG, "activity not found, wechat moment.");
                launchApp(activity, WECHAT_PACKAGE);
            }
        } else if (configWechat.trim().equals(MODE_SDK)) {
            if(StringUtils.isNotEmpty(text) && text.startsWith("//")) {
                text = "http:" + text;
            }
            shareViaUmengSdk(activity, text, file, title, desc);

         } else {
            // The mode is neither system nor sdk, so the app is opened without sharing.
            CunLogger.verbose(LOG_TAG, "orange switch, start app.");
            launchApp(activity, WECHAT_PACKAGE);
        }

    }


    /**
     * qq分享
     */

    public static void shareToQq(Activity activity, File shareImgFile) {
        ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        // Same mode selection as shareToWechat, keyed on CONFIG_KEY_QQ_SWITCH.
        String configQq = configCenterService.getConfig(CONFIG_KEY_QQ_SWITCH, MODE_SYSTEM);
        final boolean isQqInstalled = isPackageInstalled(activity, QQ_PACKAGE);

        if(!isQqInstalled) {
            ScreenUtil.showTypedToast(activity, 2, activity.getString(ShareResources.string.qq_not_installed_error));
            return;
        }

        if (configQq.trim().equals(MODE_SYSTEM)) {

            boolean isSupport= isQqShareSupported(activity);
            if (!isSupport) {
                launchApp(activity, QQ_PACKAGE);
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(QQ_PACKAGE
                        , QQ_JUMP_ACTIVITY));
                intent.setAction("android.intent.action.SEND");
                //不支持文本分享
                if(shareImgFile != null && shareImgFile.exists()) {
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_SEND);
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", shareImgFile);
                    } else {
                        uri = Uri.fromFile(shareImgFile);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    activity.startActivity(intent);
                } else {
                    launchApp(activity, QQ_PACKAGE);
                }
            } catch (ActivityNotFoundException e) {
                launchApp(activity, QQ_PACKAGE);
            }
        } else if (configQq.trim().equals(MODE_SDK)) {
            //使用sdk 分享
             //not support
        } else {
            // Unrecognised mode: the app is opened without sharing.
            launchApp(activity, QQ_PACKAGE);
        }

    }

    /**
     * Same resolution check as isWechatShareSupported, aimed at QQ_JUMP_ACTIVITY; false when the
     * app is not installed.
     */
    public static boolean isQqShareSupported(Activity activity) {
        boolean isInstalled = isPackageInstalled(activity, QQ_PACKAGE);
        if(!isInstalled) {
            return false;
        }

        if (TextUtils.isEmpty(QQ_JUMP_ACTIVITY) || TextUtils.isEmpty(QQ_JUMP_ACTIVITY)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(QQ_PACKAGE
                , QQ_JUMP_ACTIVITY));
        intent.setAction("android.intent.action.SEND");
        List<ResolveInfo> resolveInfos =
                activity.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (resolveInfos == null || resolveInfos.size() == 0) {
            return false;
        }
        return true;
    }


    /**
     * Requires an Activity, because ShareAction and ShareResultListener.onResult both use the
     * context as one; any other context only gets an error toast.
     */
    public static void shareViaUmengSdk(Context context, String url, File file, String title, String desc) {
        if(!(context instanceof Activity)) {
            Toast.makeText(context, "分享异常", Toast.LENGTH_SHORT).show();
            return;
        }
        UMImage shareImage;
        if(file == null) {
            // Without a file, a bundled drawable resource serves as the share image.
            shareImage = new UMImage(context, ShareResources.drawable.cun_share_copylink);
        } else {
            shareImage = new UMImage(context, file);
        }

        String shareTitle = title;
        f web = new f(shareTitle);
        web.b(url);
        web.a(shareImage);
        web.a(desc);

        // Always shares to SHARE_MEDIA.WEIXIN, with a listener that finishes this activity when
        // the share succeeds.
        new ShareAction((Activity) context)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new ShareResultListener(context))
                .withMedia(web)
                .share();

        CunLogger.debug(LOG_TAG, "share weixin url from sdk");
    }


    /**
     * 启动应用
     *
     * @param context activity
     * @param pkgName package name of app
     */
    public static void launchApp(Context context, String pkgName) {
        // Opens the package's launcher entry; every call in this class comes after an installation
        // check.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        context.startActivity(intent);
    }


    /**
     * False for a null context or when PackageManager throws NameNotFoundException, true when
     * package info comes back. On Android 11 and later, package visibility rules can also hide
     * installed apps unless the manifest declares them in its queries.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(pkgName, 0);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
