/*
 * Relays the results of a multi-image download queue to the owning ImageShareHandler's
 * shareListener, always under the channel "images". Every callback first checks that the handler's
 * activity is still alive and not finishing and that a listener exists, and drops the event
 * otherwise. onFinished sends a success only when every image succeeded, and onItemDone and
 * partial batches become failures.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ImageShareCallback implements ImageDownloadQueue.ImageQueueListener {
    public final ImageShareHandler handler;

    public ImageShareCallback(ImageShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFinished(int successCount, int failCount, int totalCount, List<String> files) {
        // Results that arrive after the activity starts finishing are dropped, so the listener
        // never sees them.
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                // All-or-nothing: 3 of 3 saved gives a success with the file list and counts,
                // while 2 of 3 gives a failure with only a generic reason and no counts or files.
                if(successCount == totalCount) {
                    JSONObject json = new JSONObject();
                    // The file list is serialized and parsed back so the payload holds a JSON
                    // array rather than the Java List.
                    json.put(ShareLinkHandler.KEY_FILES, JSON.parseArray(JSON.toJSONString(files)));
                    json.put(ShareLinkHandler.KEY_SUCCESS_COUNT, successCount);
                    json.put(ShareLinkHandler.KEY_FAIL_COUNT, failCount);
                    json.put(ShareLinkHandler.KEY_TOTAL_COUNT, totalCount);
                    handler.shareListener.onResult(true, "images", json);
                } else {
                    JSONObject json = new JSONObject();
                    json.put(ShareLinkHandler.KEY_FAIL_REASON, "图片保存失败请稍后再试");
                    handler.shareListener.onResult(false, "images", json);
                }
            }

        }
    }

    @Override
    public void onProgress(int progress, int totalCount, String message) {
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                handler.shareListener.onStatus("images",progress, totalCount, message);
            }
        }
    }

    @Override
    public void onItemDone(String failReason) {
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                JSONObject json = new JSONObject();
                // Each call produces its own failed result carrying failReason, separate from the
                // summary sent by onFinished.
                json.put(ShareLinkHandler.KEY_FAIL_REASON, failReason);
                handler.shareListener.onResult(false, "images", json);
            }
        }
    }
}
