/*
 * Shares one or more images to WeChat, downloading any remote ones first. doShare splits
 * shareContent.imgUrls into remoteUrls and localPaths. With no remote URLs it shares the local
 * files at once; otherwise it starts a batch download, and the callback appends the downloaded
 * paths to localPaths and then calls shareFiles. shareFiles picks a multi-image or single-image
 * send by count. Apart from the not-installed case, every path that cannot send directly shows a
 * saved-images toast and opens WeChat instead.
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
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeChatMultiImageShareHandler extends ShareHandler {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Component named by canShareToWeChat and set on the share intent in shareFiles.
     */
    public static final String SHARE_IMG_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String LOG_TAG = "CunWeChatShareHandler";

    /** 远程图片 URL 列表（需下载）。*/
    public List<String> remoteUrls;

    /** 本地文件路径列表。*/
    public List<String> localPaths;

    public WeChatMultiImageShareHandler(Activity activity, ShareContent shareContent, int shareType, int fromFlag) {
        super(activity, shareContent, shareType, fromFlag);
    }

    @Override
    public void doShare() {
        final List<String> imgUrls = shareContent.imgUrls;
        // A null or empty list ends the share silently: no toast and no app launch.
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }

        // Fresh lists on each call, so a repeated doShare does not carry over paths from an
        // earlier share. The download callback later adds to localPaths.
        remoteUrls = new ArrayList<>();
        localPaths = new ArrayList<>();

        // 分离远程和本地图片。
        for (String url : imgUrls) {
            // Any entry starting with "http", "https" included, counts as remote. Everything else,
            // e.g. "/sdcard/a.jpg", is treated as a local file path.
            if (url.startsWith("http")) {
                remoteUrls.add(url);
            } else {
                localPaths.add(url);
            }
        }

        if (remoteUrls == null || remoteUrls.size() == 0) {
            // 无远程图，直接分享本地图片。
            List<File> files = new ArrayList<>();
            for (String path : localPaths) {
                files.add(new File(path));
            }
            // Example: imgUrls ["/a.jpg", "/b.jpg"] gives two files and the multi-image branch in
            // shareFiles.
            shareFiles(activity, files);
            return;
        }

        // 先下载远程图片，完成后再分享。
        ImageBatchDownloader.getInstance().download(
            activity,
            remoteUrls.toArray(new String[remoteUrls.size()]),
            new ImageUploadCallback(this));
    }

    /**
     * 判断微信是否可以 share。
     */
    public static boolean canShareToWeChat(Activity activity) {
        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        final String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        final String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // Any failed check returns false before an intent is built, so the package-manager query
        // below runs only for a non-empty package and class.
        if (!ShareUtils.isAppInstalled(activity, weChatPackageName) || TextUtils.isEmpty(weChatPackageName) || TextUtils.isEmpty(className)) {
            return false;
        }

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(weChatPackageName, className);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);

        // A null or empty result means the installed app has no activity matching this component
        // for ACTION_SEND.
        List<ResolveInfo> info = activity.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        return !(info == null || info.size() == 0);
    }

    /**
     * Resolves the WeChat target from config, then either sends the files or falls back to the
     * saved toast plus launchApp.
     */
    public void shareFiles(Activity activity, List<File> files) {
        final ConfigCenterService configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        String weChatPackageName = configCenterService.getConfig("", WECHAT_PACKAGE);
        String className = configCenterService.getConfig("", SHARE_IMG_UI);
        // Only "system", after trimming, allows a direct send; any other value goes straight to
        // the fallback.
        String switchValue = configCenterService.getConfig("orange_share_wechat_switch", "system");

        // A missing install shows the not-installed toast and returns without the saved toast.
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
                    // Example: three files go through shareImagesDirect and one file through
                    // shareImageFile. A null or empty list, e.g. when the callback delivers no
                    // paths and there were no local ones, only shows the toast and opens WeChat.
                    if (files != null && !files.isEmpty()) {
                        if (files.size() > 1) {
                            ShareUtils.shareImagesDirect(activity, intent, files);
                        } else {
                            ShareUtils.shareImageFile(activity, intent, files.get(0));
                        }
                    } else {
                        showSavedToast(activity);
                        ShareUtils.launchApp(activity, weChatPackageName);
                    }
                } catch (ActivityNotFoundException e) {
                    CunLogger.error(LOG_TAG, "activity not found, wechat moment.");
                    // fallback 到直接打开微信
                    showSavedToast(activity);
                    ShareUtils.launchApp(activity, weChatPackageName);
                }
            } else {
                // fallback 到直接打开微信
                showSavedToast(activity);
                ShareUtils.launchApp(activity, weChatPackageName);
            }
        } else {
            CunLogger.verbose(LOG_TAG, "orange switch, start app.");
            // fallback 到直接打开微信
            showSavedToast(activity);
            ShareUtils.launchApp(activity, weChatPackageName);
        }
    }

    /**
     * Its text tells the user the images were saved locally and can be picked inside WeChat. It is
     * shown before each launchApp fallback in shareFiles.
     */
    public void showSavedToast(Context context) {
        Toast.makeText(context, "已保存图片到本地，打开微信即可选择图片分享了！", Toast.LENGTH_SHORT).show();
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

    /**
     * Holds the handler only weakly, so a pending download does not keep it reachable. If the
     * handler has been collected by the time the download completes, the result is dropped.
     */
    public static class ImageUploadCallback implements ImageBatchDownloader.DownloadCallback {
        public WeakReference<WeChatMultiImageShareHandler> handlerRef;

        public ImageUploadCallback(WeChatMultiImageShareHandler shareHander) {
            this.handlerRef = new WeakReference<>(shareHander);
        }

        @Override
        public void onComplete(int successCount, int successRate, int total, List<String> successPathList) {
            WeChatMultiImageShareHandler shareHander = handlerRef.get();
            if (shareHander == null)
                return;

            if (successPathList != null) {
                shareHander.localPaths.addAll(successPathList);
            }
            List<File> filePathList = new ArrayList<>();
            for (String p : shareHander.localPaths) {
                filePathList.add(new File(p));
            }
            // Uses the handler's own activity field, not a context passed to the callback.
            shareHander.shareFiles(shareHander.activity, filePathList);
        }

        @Override
        public void onItemProgress(int pageTotal, int pageCurrent, String imgUrl) {
            // ignore
        }

        @Override
        public void onError(String msg) {
            // ignore
        }
    }
}
