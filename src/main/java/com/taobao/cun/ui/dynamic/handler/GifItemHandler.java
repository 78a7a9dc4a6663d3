/*
 * Builds and fills GIF views for the "gif" template type. bindData cancels any GifLoader left in
 * the view's tag, then creates a new one, which stores itself in that tag and starts a cached
 * download of the GIF URL. Download callbacks are matched to the current request by task id and
 * post the loader to the view; run then shows the downloaded file unless the loader was cancelled.
 * Clicks post a click event carrying the target URL and tracking data.
 */
package com.taobao.cun.ui.dynamic.handler;

import android.content.Context;
import android.view.View;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.cun.util.StringUtils;
import com.taobao.uikit.component.GifView;

import java.io.File;

import unnamed.BundlePlatform;
import unnamed.ClickAction;
import unnamed.DownloadCallbacks;
import unnamed.DownloadConfig;
import unnamed.UploadTask;

public class GifItemHandler implements ComponentEngine.ComponentHolder<GifView> {
    @Override
    public String getTemplateType() {
        return "gif";
    }

    @Override
    public Class<GifView> getViewClass() {
        return GifView.class;
    }

    @Override
    public GifView createView(Context context) {
        return createGifView(context);
    }

    @Override
    public void bindData(GifView view, DynamicItemData itemData, String tracePage, int tracePosition, String traceData) {
        // The tag holds the loader from the previous bind; cancelling it stops a late download
        // from showing an old GIF in a reused view.
        GifLoader gifLoader = (GifLoader) view.getTag();

        if (gifLoader != null) {
            GifLoader.stop(gifLoader);
            view.setTag(null);
        }
        String url = itemData.content.getString("image");
        // An empty URL hides the view and creates no loader, so the tag stays null.
        if (StringUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {

            // The constructor sets the tag and click listener before start begins the download.
            gifLoader = new GifLoader(view, url, itemData.content.getString("targetUrl"), tracePage, tracePosition, traceData);
            GifLoader.start(gifLoader);
        }
    }

    public GifView createGifView(Context context) {
        return new GifView(context);
    }

    public static class GifLoader implements DownloadCallbacks.FailCallback, DownloadCallbacks.SuccessCallback, Runnable, View.OnClickListener {
        private GifView gifView;
        private String url;
        private String targetUrl;
        private String trackPage;
        private int trackPosition;
        private String trackArgs;
        /**
         * Current download task; null before load, after cancel, and after run has handled the
         * result.
         */
        private UploadTask request;
        /**
         * Once set, run skips showing the file even if a result still arrives.
         */
        private boolean cancelled;

        public GifLoader(GifView gifView, String url, String targetUrl, String trackPage, int trackPosition, String trackArgs) {
            this.gifView = gifView;
            this.url = url;
            this.targetUrl = targetUrl;
            this.trackPage = trackPage;
            this.trackPosition = trackPosition;
            this.trackArgs = trackArgs;
            gifView.setTag(this);
            // A click listener is set only when there is a target URL; otherwise any listener from
            // an earlier bind is cleared.
            if (StringUtils.isNotEmpty(targetUrl)) {
                gifView.setOnClickListener(this);
            } else {
                gifView.setOnClickListener(null);
            }
        }

        public static void stop(GifLoader gifLoader) {
            gifLoader.cancel();
        }

        public static void start(GifLoader gifLoader) {
            gifLoader.load();
        }

        private void load() {
            final DownloadConfig config = new DownloadConfig();
            // Sets three retries, a timeout of 3000 and caching, with this loader receiving the
            // callbacks.
            config.maxRetryCount = 3;
            config.timeout = 3000;
            config.cacheEnabled = true;
            config.callback = this;
            request = BundlePlatform.getService(NetworkClient.class).buildUploadTask(url, config);
        }

        private void showGif(File destFile) {
            // A missing file, as after a failed download, hides the view.
            if (destFile != null && destFile.exists()) {
                gifView.setVisibility(View.VISIBLE);
                gifView.setGifFilePath(destFile.getAbsolutePath());
                gifView.b();
            } else {
                gifView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(String s, int i) {
            // The task id check ignores callbacks for other tasks; failure and success both post
            // run, where the file decides what is shown.
            if (request != null && request.getTaskId().equals(s)) {
                gifView.post(this);
            }
        }

        @Override
        public void onSuccess(String s) {
            if (request != null && request.getTaskId().equals(s)) {
                gifView.post(this);
            }
        }

        private void cancel() {
            // Clearing request makes later callbacks and run find nothing to act on.
            cancelled = true;
            if (request != null) {
                request.cancel();
                request = null;
            }
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Only a view whose tag is a loader posts a click; the target and tracking come from
            // this loader.
            if (tag instanceof GifLoader) {
                ClickAction action = new ClickAction(trackPage, targetUrl);
                BundlePlatform.postEvent(DynamicViewHelper.configureRequest(action, trackPosition, trackArgs));
            }
        }

        @Override
        public void run() {
            // A null request means the result was already handled or cancelled, so repeated posts
            // do nothing.
            if (request != null) {
                if (!cancelled) {
                    showGif(request.getFile());
                }
                // Cleared so the result is handled only once.
                request = null;
            }
        }
    }
}
