/*
 * Collects and downloads images the same way as the Moments handler, but launches no share.
 * Instead it tells the user the images were saved to the album and, for exactly one image, opens
 * it with ShareUtils.openAlbumImage. doShare splits imgUrls into http URLs and local paths.
 * Local-only input goes straight to showSavedImages. Remote URLs are downloaded, and
 * WeChatImageCallback appends the results to localImagePaths before calling showSavedImages.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信平台分享
 *
 */
public class WeChatShareHandler extends ShareHandler {


    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String WECHAT_SHARE_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
    private static final String LOG_TAG = "CunWeChatShareHandler";
    public List<String> localImagePaths;
    public List<String> imageUrls;

    /**
     * @param activity    宿主
     * @param shareParams 分享数据
     */
    public WeChatShareHandler(Activity activity, ShareContent shareParams,
                              int sharePageType, int fromFlag) {
        super(activity, shareParams, sharePageType, fromFlag);
    }

    @Override
    public void doShare() {
        List<String> imgUrls = shareContent.imgUrls;

        // With no images the method returns without any toast or result event.
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }

        imageUrls = new ArrayList<String>();
        localImagePaths = new ArrayList<String>();

        for (String url : imgUrls) {
            // Any string not starting with "http", including "https"-less paths, is treated as a
            // local file path.
            if (url.startsWith("http")) {
                imageUrls.add(url);
            } else {
                localImagePaths.add(url);
            }
        }

        // Example: two local paths and no URLs show the toast at once, and nothing opens because
        // there is more than one file.
        if (imageUrls == null || imageUrls.size() == 0) {
            List<File> files = new ArrayList<File>();
            for (String url : localImagePaths) {
                files.add(new File(url));
            }
            showSavedImages(activity, files);
        } else {
            String[] imageArray = imageUrls.toArray(new String[imageUrls.size()]);
            ImageBatchDownloader.getInstance().download(activity, imageArray,
                    new WeChatImageCallback(this));
        }
    }

    /**
     * Returns true only when the configured package is installed, both configured names are
     * non-empty, and an ACTION_SEND intent for that component resolves to at least one activity.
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

    /**
     * The same toast shows whether or not paths is null; only a list of exactly one file also
     * opens the album view, so three downloaded images give just the toast.
     */
    public void showSavedImages(Activity activity, List<File> paths) {
        if (null != paths) {
            Toast.makeText(activity, "已将选中图片保存到相册中赶快分享吧!",
                    Toast.LENGTH_SHORT).show();

            if (paths.size() == 1) {
                ShareUtils.openAlbumImage(activity, paths.get(0).getPath());
            }

        } else {
            Toast.makeText(activity, "已将选中图片保存到相册中赶快分享吧!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showImageSavedToast(Context context) {
        Toast.makeText(context, "已保存图片到本地，打开微信即可选择图片分享了！", Toast.LENGTH_SHORT).show();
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


    public static class WeChatImageCallback implements ImageBatchDownloader.DownloadCallback {

        /**
         * Held weakly so an unfinished download does not keep the handler and its activity alive;
         * a collected handler makes onComplete return.
         */
        public WeakReference<WeChatShareHandler> handlerRef;

        public WeChatImageCallback(WeChatShareHandler handler) {
            handlerRef = new WeakReference<WeChatShareHandler>(handler);
        }

        @Override
        public void onItemProgress(int completed, int failed, String path) {

        }

        @Override
        public void onComplete(int successCount, int failCount, int total, List<String> paths) {
            WeChatShareHandler handler = handlerRef.get();
            if (null == handler) {
                return;
            }
            if (null != paths) {
                // Downloads are appended after the local paths, so a single local file plus one
                // download makes two files and skips the album view.
                handler.localImagePaths.addAll(paths);
            }
            List<File> files = new ArrayList<File>();
            for (String url : handler.localImagePaths) {
                files.add(new File(url));
            }
            handler.showSavedImages(handler.activity, files);
        }

        @Override
        public void onError(String msg) {

        }
    }

}
