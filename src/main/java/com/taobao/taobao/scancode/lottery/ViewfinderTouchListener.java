/*
 * Turns single-finger vertical swipes into zoom changes: a move first has to pass a small
 * threshold, then is locked to vertical or horizontal for the rest of the gesture. Vertical
 * movement shows the seek bar, steps its progress and reports the new fraction through
 * progressCallback. On release a HideViewTask waits on a background thread and then hides the bar
 * on the UI thread, and any new vertical movement cancels a pending hide.
 */
package com.taobao.taobao.scancode.lottery;

import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;

/**
 * Vertical swipes on the viewfinder move the zoom seek bar; the bar hides again two seconds after the touch ends.
 */
public class ViewfinderTouchListener implements View.OnTouchListener {
    /**
     * Set by the owner; the threshold used for both gesture locking and step size is 1% of it.
     */
    public float scrollRange;

    public View seekbarView;
    public CameraScanVerticalSeekBar seekBar;
    /**
     * Counts fingers down; moves with more than one finger are ignored.
     */
    private int pointerCount = 0;
    private boolean touchStarted = false;

    public ProgressCallback progressCallback;

    private float downY;
    private float downX;
    private float initialX;
    private float lastY;

    private AsyncTask<Void, Void, Void> hideTask;
    private volatile TouchMode touchMode = TouchMode.NONE;

    public interface ProgressCallback {
        void onProgress(float progress);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // For example, 266 dp at density 3 is 798 px, giving a threshold of 7.98 px.
        float voiceScrollThreshold = (float) (scrollRange * 0.01);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount--;
                break;
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                downY = lastY = event.getY();
                downX = initialX = event.getX();
                touchStarted = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount <= 1) {
                    if (pointerCount == 1) {
                        float currentY = event.getY();
                        float currentX = event.getX();
                        if (touchMode == TouchMode.NONE) {
                            // Movement within the threshold in both axes leaves the mode
                            // undecided.
                            if (Math.abs(currentY - downY) < voiceScrollThreshold && Math.abs(currentX - downX) < voiceScrollThreshold) {
                                return true;
                            }

                            // The mode is chosen once per gesture and reset only by ACTION_UP.
                            if (Math.abs(currentY - downY) > Math.abs(currentX - downX)) {
                                touchMode = TouchMode.VERTICAL;
                            } else {
                                touchMode = TouchMode.HORIZONTAL;
                            }
                        }

                        if (touchMode == TouchMode.VERTICAL) {
                            if (seekbarView != null) {
                                seekbarView.setVisibility(View.VISIBLE);
                                seekbarView.bringToFront();
                            }

                            // Cancelling with interrupt ends the sleep early, and a cancelled
                            // AsyncTask does not run onPostExecute, so the bar stays visible.
                            if (hideTask != null) {
                                hideTask.cancel(true);
                            }

                            if (Math.abs(currentY - lastY) > voiceScrollThreshold) {
                                if (touchStarted) {
                                    touchStarted = false;
                                }
                                // Each step equals one threshold, e.g. moving 40 px up with a 7.98
                                // px threshold adds 5 to the progress; moving down subtracts.
                                updateProgress((lastY - currentY) / voiceScrollThreshold);
                                lastY = currentY;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                touchMode = TouchMode.NONE;
                if (seekbarView != null) {
                    float x = event.getX();
                    float y = event.getY();

                    // a tap shows the seek bar
                    if (Math.abs(x - downX) + Math.abs(y - downY) < voiceScrollThreshold) {
                        seekbarView.setVisibility(View.VISIBLE);
                        seekbarView.bringToFront();
                    }

                    // A hide task is scheduled only when the bar is visible, replacing any earlier
                    // one.
                    if (seekbarView.isShown()) {
                        if (hideTask != null) {
                            hideTask.cancel(true);
                        }
                        hideTask = new HideViewTask();
                        hideTask.execute(null, null, null);
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    private void updateProgress(float delta) {
        if (seekBar == null) return;
        // Truncates progress plus delta to an int and clamps it into 0..max before reporting
        // progress divided by max.
        int updateProgress = (int) (seekBar.getProgress() + delta);

        if (updateProgress < 0) {
            updateProgress = 0;
        } else if (updateProgress > seekBar.getMax()) {
            updateProgress = seekBar.getMax();
        }

        seekBar.setProgress(updateProgress);
        if (progressCallback != null) {
            progressCallback.onProgress((float) seekBar.getProgress() / (float) seekBar.getMax());
        }
    }

    enum TouchMode {
        VERTICAL, HORIZONTAL, NONE
    }

    /**
     * Runs the wait in doInBackground and the hiding in onPostExecute, so the view is changed only
     * on the UI thread.
     */
    class HideViewTask extends AsyncTask<Void, Void, Void> {
        private HideViewTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            return waitBeforeHide(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            hideView(aVoid);
        }

        protected Void waitBeforeHide(Void... params) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void hideView(Void aVoid) {
            if (seekbarView != null) {
                seekbarView.setVisibility(View.GONE);
            }
            super.onPostExecute(aVoid);
        }

    }
}
