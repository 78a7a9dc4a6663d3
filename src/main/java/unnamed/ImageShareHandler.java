/*
 * Shares images: doShare first starts the usual link generation from ShareLinkHandler, then
 * downloads shareContent.downloadUrls. A comma-separated value goes to the ImageDownloadQueue
 * singleton with an ImageShareCallback, and a single value goes to ImageDownloader with a
 * SingleImageCallback. Both callbacks report back through this handler's activity and
 * shareListener.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;
import com.taobao.cun.util.StringUtils;

/**
 * 图片分享处理器
 */
public class ImageShareHandler extends ShareLinkHandler {
    public ImageShareHandler(ShareContent2 shareContent, Activity activity, ShareResultListener shareListener) {
        super(shareContent, activity, shareListener);
    }


    @Override
    public void doShare() {
        // Text links are requested before the download check, so text results can still arrive
        // when the download input is rejected.
        super.generateShareLinks();

        String downloadUrls = shareContent.downloadUrls;
        // An empty downloadUrls is reported as a failure right away and nothing is downloaded.
        if(StringUtils.isEmpty(downloadUrls)) {
            JSONObject json = new JSONObject();
            json.put(KEY_FAIL_REASON, "参数不合规");
            shareListener.onResult(false, "images", json);
            return;
        }


        // Any comma selects the queue. "a,b" becomes two URLs, and "a," still goes to the queue as
        // one URL because split drops trailing empty strings.
        if(downloadUrls.contains(",")) {
            shareMultipleImages(downloadUrls);
        } else {
            shareSingleImage(downloadUrls);
        }
    }

    /*
     * 分享多张图片
     */
    private void shareMultipleImages(String downloadUrls) {
        String[] imageUrls = downloadUrls.split(",");

        ImageDownloadQueue.getInstance().startDownload(activity, imageUrls, new ImageShareCallback(this));
    }

    /*
     * 分享单张图片
     */
    private void shareSingleImage(String downloadUrl) {
        ImageDownloader.downloadImage(activity, downloadUrl, new SingleImageCallback(this));
    }

}
