/*
 * Runs on the main looper. start schedules the first run 2 s later, each run notifies the listener
 * and schedules the next run, and stop drops any pending run. The chain only ends when stop is
 * called.
 */
package com.alibaba.cun.profile.idcardcamera.camera;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks the preview to focus again at a fixed interval while it runs.
 */
public class FocusNotifier implements Runnable {

    public interface PreviewListener {
        void onFocus();
    }

    private static final long INTERVAL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PreviewListener listener;

    public FocusNotifier(PreviewListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing pending runs first means a repeated start resets the delay instead of starting
        // a second, parallel chain.
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        listener.onFocus();
        handler.postDelayed(this, INTERVAL_MS);
    }
}
