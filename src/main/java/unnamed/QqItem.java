/*
 * Shares one or more images from shareContent.imgUrls to the QQ_PACKAGE app. doShare splits the
 * list into entries starting with "http" and everything else, which are treated as local paths. If
 * there are remote URLs, it starts ImageBatchDownloader and leaves the share to ImageCallback,
 * which appends the downloaded file names to localImgPaths and then calls shareToQq; otherwise it
 * shares the local files at once. shareToQq follows the orange_share_qq_switch config, sending
 * several files through shareImagesDirect or one through shareImageFile. The two lists are rebuilt
 * on each doShare and read by the callback, so a second doShare before a download completes
 * replaces the list the callback will use.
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class QqItem extends ShareHandler {

    public static final String WECHAT_PACKAGE      = "com.tencent.mm";
    public static final String WECHAT_SHARE_IMG_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String LOG_TAG = "CunWeChatShareHandler";

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static final String QQ_JUMP_ACTIVITY = "com.tencent.mobileqq.activity.JumpActivity";
    /**
     * Null until the first doShare that has images; holds the entries to download.
     */
    public List<String> networkImgUrls;
    /**
     * Starts with the local paths, and onComplete adds the downloaded file names to it before the
     * share.
     */
    public List<String> localImgPaths;


    public QqItem(Activity activity, ShareContent shareContent, int shareType, int shareScene) {
        super(activity, shareContent, shareType, shareScene);
    }

    /***
     * 图片分享
     */
    @Override
    public void doShare() {
        List<String> imgUrls = shareContent.imgUrls;
        // A null or empty list returns with no toast and no event.
        if (imgUrls == null || imgUrls.size() == 0) {
            return;//为空的话，不去读本地图片
        }

        networkImgUrls = new ArrayList<String>();
        localImgPaths = new ArrayList<String>();
        //区分网络图片和本地图片
        for (String url : imgUrls) {
            if (url.startsWith("http")) {//网络图片
                networkImgUrls.add(url);
            } else {
                localImgPaths.add(url);//本地图片
            }
        }
        // A mixed list waits for the downloads, so local and downloaded images go out together in
        // one share.
        if (networkImgUrls != null && networkImgUrls.size() != 0) {
            //先下载
            ImageBatchDownloader.getInstance().download(activity, networkImgUrls.toArray(new String[networkImgUrls.size()]), new ImageCallback(this));
        } else {
            // With no remote URLs, each local path is wrapped as a File exactly as given.
            List<File> files = new ArrayList<File>();
            for (String url : localImgPaths) {
                files.add(new File(url));
            }
            shareToQq(activity, files);
        }
    }

    /**
     * Static, and holding the handler only through a WeakReference, so a pending download does not
     * keep the handler and its Activity reachable; once the handler is collected, the result is
     * dropped.
     */
    public static class ImageCallback implements ImageBatchDownloader.DownloadCallback {

        public WeakReference<QqItem> handlerRef;

        public ImageCallback(QqItem qqShareHandler) {
            this.handlerRef = new WeakReference<QqItem>(qqShareHandler);
        }

        @Override
        public void onComplete(int successCount, int hasCacheCount, int failCount, List<String> succFileNameList) {
            //下载结束，分享到QQ
            QqItem qqShareHandler = handlerRef.get();
            if (qqShareHandler == null) {
                return;
            }
            // Failed downloads simply do not appear in the list, e.g. 3 URLs with 1 failure plus 1
            // local path give 3 files to share.
            if (succFileNameList != null) {
                qqShareHandler.localImgPaths.addAll(succFileNameList);
            }
            List<File> files = new ArrayList<File>();
            for (String url : qqShareHandler.localImgPaths) {
                files.add(new File(url));
            }
            qqShareHandler.shareToQq(qqShareHandler.activity, files);
        }

        /**
         * Nothing is done on error, so this path never reaches shareToQq.
         */
        @Override
        public void onError(String errorMsg) {
        }

        @Override
        public void onItemProgress(int index, int total, String fileName) {

        }

    }

    /**
     * Same check as QQShareHelper.canJumpToQq: true only if the package is installed, the activity
     * name is non-empty, and an ACTION_SEND intent for that component resolves to at least one
     * activity.
     */
    public static boolean canJumpToQq(Activity activity) {
        ConfigCenterService service = ServiceLocator.getService(ConfigCenterService.class);
        String QQ_PACKAGE = service.getConfig("", "com.tencent.mobileqq");
        String QQ_JUMP_ACTIVITY = service.getConfig("", "com.tencent.mobileqq.activity.JumpActivity");

        if (!ShareAppUtil.isPackageInstalled(activity, QQ_PACKAGE) || TextUtils.isEmpty(QQ_JUMP_ACTIVITY) || TextUtils.isEmpty(QQ_JUMP_ACTIVITY)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(QQ_PACKAGE, QQ_JUMP_ACTIVITY));
        intent.setAction(Intent.ACTION_SEND);
        List<ResolveInfo> resolveInfos = activity.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        return resolveInfos != null && resolveInfos.size() != 0;
    }

    /**
     * 分享图片到 QQ
     *
     * @param context 上下文
     * @param files   图片路径 File
     */
    public void shareToQq(Activity context, List<File> files) {
        ConfigCenterService service = ServiceLocator.getService(ConfigCenterService.class);
        String QQ_PACKAGE = service.getConfig("", "com.tencent.mobileqq");
        service.getConfig("", "com.tencent.mobileqq.activity.JumpActivity");
        // The switch picks the route: "system" tries the explicit intent, "sdk" does nothing, and
        // any other value only launches the app.
        String switchConfig = service.getConfig("orange_share_qq_switch", "system");

        if (!ShareAppUtil.isPackageInstalled(context, QQ_PACKAGE)) {
            ScreenUtil.showTypedToast(context, 2, context.getString(ShareResources.string.qq_not_installed_error));
            return;
        }

        if (switchConfig.trim().equals("system")) {
            // When the component does not resolve, the app is opened without content.
            if (canJumpToQq(context)) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity"));
                    if (files != null && files.size() > 0) {
                        // Two or more files go through shareImagesDirect in one batch; exactly one
                        // goes through shareImageFile.
                        if (files.size() > 1) {
                            ShareUtils.shareImagesDirect(context, intent, files);
                        } else {
                            ShareUtils.shareImageFile(context, intent, files.get(0));
                        }

                    } else {
                        // A null or empty list shows showSavedToast's message and then opens the
                        // app.
                        showSavedToast(context);
                        //只打开应用
                        ShareAppUtil.launchApp(context, QQ_PACKAGE);
                    }
                } catch (ActivityNotFoundException e) {
                    // If either ShareUtils call throws ActivityNotFoundException, the app is
                    // launched instead.
                    ShareAppUtil.launchApp(context, QQ_PACKAGE);
                }
            } else {
                ShareAppUtil.launchApp(context, QQ_PACKAGE); //启动QQ
            }
        } else if (switchConfig.trim().equals("sdk")) {
            //如果使用sdk支持
        } else {
            ShareAppUtil.launchApp(context, QQ_PACKAGE); //启动QQ
        }
    }

    public void showSavedToast(Context context) {
        Toast.makeText(context, "已保存图片到本地，打开微信即可选择图片分享了！", Toast.LENGTH_SHORT).show();
    }

    public void setShortUrl(String url) {
        // Writes into the ShareContent object itself, so any other holder of the same reference
        // sees the new URL.
        shareContent.shortUrl = url;
    }

    public ShareContent getCurrentShareContent() {
        return shareContent;
    }

    public String getContentText() {
        return shareContent.content;
    }

    /**
     * 在内容后面加个时间戳。
     */
    private static String appendTimestamp(String content) {
        // A null content gives just the current epoch milliseconds; otherwise the digits are
        // appended with no separator, e.g. "a" at 1000 ms gives "a1000".
        if (content == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return content + System.currentTimeMillis();
        }
    }
}
