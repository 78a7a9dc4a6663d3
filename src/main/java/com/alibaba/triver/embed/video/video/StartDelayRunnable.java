package com.alibaba.triver.embed.video.video;

/**
 * Enables the record button again a moment after recording started, so a double tap does not stop it at once.
 */
class StartDelayRunnable implements Runnable {
    final RecordVideoActivity activity;

    StartDelayRunnable(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A null button is skipped.
        if (activity.controlButton != null) {
            activity.controlButton.setEnabled(true);
        }
    }
}
