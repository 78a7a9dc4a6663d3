/*
 * Shares the content's images to WeChat Moments through a system share intent. doShare splits
 * imgUrls into http URLs and local paths. If there are no remote URLs, it shares the local files
 * at once. Otherwise ImageBatchDownloader fetches the remote images, and WeChatMomentImageCallback
 * appends the downloaded paths to localImagePaths before calling shareImages. A config switch
 * chooses between the system share and a toast saying the images were saved. The two list fields
 * are rebuilt by each doShare and read later by the callback, so a second doShare before a
 * download completes replaces the list the callback appends to.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信平台分享到朋友圈
 *
 */
public class WeChatMomentShareHandler extends ShareHandler {


    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_SHARE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String LOG_TAG = "CunWeChatShareHandler";
    /**
     * Filled by doShare with non-http entries; the download callback appends to it, so local files
     * come first in the shared order.
     */
    public List<String> localImagePaths;
    public List<String> imageUrls;

    /**
     * @param activity    宿主
     * @param shareParams 分享数据
     */
    public WeChatMomentShareHandler(Activity activity, ShareContent shareParams,
                                    int sharePageType, int fromFlag) {
        super(activity, shareParams, sharePageType, fromFlag);
    }

    @Override
    public void doShare() {
        List<String> imgUrls = shareContent.imgUrls;

        // With no images the method does nothing: no toast, no share and no result event.
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }

        imageUrls = new ArrayList<String>();
        localImagePaths = new ArrayList<String>();

        for (String url : imgUrls) {
            // A plain prefix test: "https" URLs count as remote too, and every other string is
            // later used as a file system path.
            if (url.startsWith("http")) {
                imageUrls.add(url);
            } else {
                localImagePaths.add(url);
            }
        }

        if (imageUrls == null || imageUrls.size() == 0) {
            List<File> files = new ArrayList<File>();
            for (String url : localImagePaths) {
                files.add(new File(url));
            }
            shareImages(activity, files);
        } else {
            String[] imageArray = imageUrls.toArray(new String[imageUrls.size()]);
            ImageBatchDownloader.getInstance().download(activity, imageArray,
                    new WeChatMomentImageCallback(this));
        }
    }

    /**
     * Reads the package and share-activity names from the config service and returns true only
     * when that package is installed, both names are non-empty, and an ACTION_SEND intent aimed at
     * that component resolves to at least one activity.
     */
    public static boolean isWeChatInstalled(Activity activity) {
        ConfigCenterService configCenterService = BundlePlatform
                .getService(ConfigCenterService.class);
        String weChatPackage = configCenterService.getConfig("", WECHAT_PACKAGE);
        String weChatShareActivity = configCenterService.getConfig("", WECHAT_SHARE_ACTIVITY);
        if (ShareUtils.isAppInstalled(activity, weChatPackage)) {
            if (TextUtils.isEmpty(weChatPackage) || TextUtils.isEmpty(weChatShareActivity)) {
                return false;
            }
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(weChatPackage, weChatShareActivity));
            intent.setAction(Intent.ACTION_SEND);
            PackageManager pm = activity.getApplication().getPackageManager();
            List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(intent, 0);
            return resolveinfoList != null && resolveinfoList.size() != 0;
        }
        return false;
    }

    public void shareImages(Activity activity, List<File> paths) {
        ConfigCenterService configCenterService = BundlePlatform
                .getService(ConfigCenterService.class);
        String orgKey = configCenterService.getConfig("orange_share_wechat_switch", "system");
        // Only "system", ignoring surrounding whitespace, enables the system share; any other
        // value just shows the saved-image toast.
        boolean shareSwitch = orgKey.trim().equals("system");
        if (shareSwitch) {
            try {
                Intent intent = new Intent();
                // An empty list arrives here when there were no local files and the download
                // produced no paths, so the user gets the toast instead of a share.
                if (paths == null || paths.isEmpty()) {
                    showImageSavedToast(activity);
                    return;
                }

                // Several files go through ShareUtils.shareImages with a fresh intent, and a
                // single file goes through shareImageFromPath.
                if (paths.size() > 1) { // 多图分享
                    ShareUtils.shareImages(activity, intent, paths);

                } else if (paths.size() == 1) {
                    ShareUtils.shareImageFromPath(activity, paths.get(0).getPath());
                }
            } catch (ActivityNotFoundException e) {
                CunLogger.error(LOG_TAG, "activity not found, wechat moment.");
                // If no activity can take the share intent, the images are still reported to the
                // user as saved locally.
                showImageSavedToast(activity);
            }
        } else {
            CunLogger.verbose(LOG_TAG, "orange switch, start app.");
            showImageSavedToast(activity);
        }
    }

    /*
     * 提示图片已保存到本地
     */
    public void showImageSavedToast(Context context) {
        Toast.makeText(context, "已保存图片到本地", Toast.LENGTH_SHORT).show();
    }

    public void setShortUrl(String shortUrl) {
        shareContent.shortUrl = shortUrl;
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


    public static class WeChatMomentImageCallback implements ImageBatchDownloader.DownloadCallback {

        /**
         * A weak reference keeps a pending download from holding the handler, and with it the
         * activity; if the handler is gone, onComplete does nothing.
         */
        public WeakReference<WeChatMomentShareHandler> handlerRef;

        public WeChatMomentImageCallback(WeChatMomentShareHandler handler) {
            handlerRef = new WeakReference<WeChatMomentShareHandler>(handler);
        }

        @Override
        public void onItemProgress(int completed, int failed, String path) {

        }

        @Override
        public void onComplete(int successCount, int failCount, int total, List<String> paths) {
            WeChatMomentShareHandler handler = handlerRef.get();
            if (null == handler) {
                return;
            }
            if (null != paths) {
                // Downloaded paths are added after the local ones, and a null list adds nothing,
                // so the local files alone are used.
                handler.localImagePaths.addAll(paths);
            }
            List<File> files = new ArrayList<File>();
            for (String url : handler.localImagePaths) {
                files.add(new File(url));
            }
            handler.shareImages(handler.activity, files);
        }

        @Override
        public void onError(String msg) {

        }
    }

}
