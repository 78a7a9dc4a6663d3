/*
 * Relays a single image download to the owning ImageShareHandler's shareListener under the channel
 * "images", dropping events once the activity is finishing or when no listener exists. Success is
 * reported with counts fixed at one saved, zero failed and one total, so it matches the
 * multi-image summary, though it uses KEY_FILE with one path instead of a files array. Progress is
 * always reported as step 1 of 1.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class SingleImageCallback implements ImageDownloader.DownloadCallback {
    public final ImageShareHandler handler;

    public SingleImageCallback(ImageShareHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(String filePath) {
        // Results that arrive after the activity starts finishing are dropped, so the listener
        // never sees them.
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                JSONObject json = new JSONObject();
                json.put(ShareLinkHandler.KEY_FILE, filePath);
                json.put(ShareLinkHandler.KEY_SUCCESS_COUNT, 1);
                json.put(ShareLinkHandler.KEY_FAIL_COUNT, 0);
                json.put(ShareLinkHandler.KEY_TOTAL_COUNT, 1);
                handler.shareListener.onResult(true, "images", json);
            }

        }
    }

    @Override
    public void onFailure(String errorMessage) {
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                JSONObject json = new JSONObject();
                // The downloader's message is passed on as the failure reason, with no counts.
                json.put(ShareLinkHandler.KEY_FAIL_REASON, errorMessage);
                handler.shareListener.onResult(false, "images", json);
            }

        }
    }

    @Override
    public void onProgress(String status) {
        if (handler.activity != null && !handler.activity.isFinishing()) {
            if (handler.shareListener != null) {
                handler.shareListener.onStatus("images", 1, 1, status);
            }
        }
    }
}
