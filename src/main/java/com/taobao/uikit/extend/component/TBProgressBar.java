/*
 * Draws a progress bar that animates toward each requested value and slides an indicator bitmap
 * across the filled part as a shimmer. The constructor sets the progress drawable, starts loading
 * the bitmap in the background, and starts an endlessly repeating shimmer animator over the screen
 * width. It then requests 2% of the maximum as the first progress. Each progress request replaces
 * any running progress animation, and restart() resets the state so a new run can begin from zero.
 */
package com.taobao.uikit.extend.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import unnamed.R;

public class TBProgressBar extends ProgressBar {
    /**
     * Progress Bitmap, Progress Animator, fade animator, shimmer animator
     */
    Bitmap indicatorBitmap;
    private ValueAnimator progressAnimator;
    private ValueAnimator fadeAnimator;
    private ValueAnimator shimmerAnimator;

    /**
     * Each new progress animation starts from this value; restart() resets it to 0.
     */
    int animatedProgress = 0;
    int bitmapOffset = 0;
    /**
     * The width of the default display, not of this view; it sets the shimmer range and the
     * drawing limit in onDraw.
     */
    private int screenWidth;

    public TBProgressBar(Context context) {
        this(context, null);
    }

    public TBProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setProgressDrawable(
            ContextCompat.getDrawable(context, R.drawable.uik_progress_drawable));

        // Load the Bitmap asynchronously
        BitmapLoader bitmapLoader = new BitmapLoader(this);
        // Until the loader supplies indicatorBitmap, onDraw draws no indicator.
        bitmapLoader.execute(getResources());

        // Init the shimmer Animator
        // repeat MAX times
        if (null == shimmerAnimator) {
            WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            // Sweeps 0 to screenWidth pixels in 1600 ms, restarting from 0 on each of up to
            // Integer.MAX_VALUE repeats.
            shimmerAnimator = ValueAnimator.ofInt(0, screenWidth);
            shimmerAnimator.setInterpolator(PathInterpolatorCompat.create(0.42F, 0F, 0.58F, 1F));
            shimmerAnimator.setDuration(1600);
            shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
            shimmerAnimator.setRepeatCount(Integer.MAX_VALUE);
        }
        if (null != shimmerAnimator) {
            shimmerAnimator.addUpdateListener(new ShimmerUpdateListener(this));
            shimmerAnimator.start();
        }

        //初始化一个进度
        setCurrentProgress((int) (getMax() * 0.02d));
    }

    public synchronized void setCurrentProgress(int progress) {
        // Retract is not allowed
        if (progress < getProgress()) {
            return;
        }

        if (null != progressAnimator && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Starts from animatedProgress rather than getProgress(), so the bar continues from the
        // last animated value.
        progressAnimator = ValueAnimator.ofInt(animatedProgress, progress);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.addListener(new ProgressAnimatorListener(this));
        progressAnimator.setInterpolator(PathInterpolatorCompat.create(0F, 0F, 0.2F, 1F));
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (null != progressAnimator) {
                progressAnimator.start();
            }
            if (null != shimmerAnimator) {
                shimmerAnimator.start();
            }
        } else {
            if (null != progressAnimator) {
                // end() jumps each animator to its final value instead of leaving it paused
                // partway.
                progressAnimator.end();
            }
            if (null != shimmerAnimator) {
                shimmerAnimator.end();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (null != progressAnimator) {
            // Listeners are removed before end(), so the final value end() sets is not passed to
            // this detached view.
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.end();
        }
        if (null != shimmerAnimator) {
            shimmerAnimator.removeAllUpdateListeners();
            shimmerAnimator.end();
        }
        if (null != fadeAnimator) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.end();
        }
        super.onDetachedFromWindow();
    }

    protected void fadeOut() {
        if (null == fadeAnimator) {
            // Built once and reused; each run fades from 1 to 0 over 200 ms, and a call made while
            // a fade is running does nothing.
            fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.f);
            fadeAnimator.setDuration(200);
            fadeAnimator.setInterpolator(PathInterpolatorCompat.create(0F, 0F, 0.2F, 1F));
            fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        }

        if (!fadeAnimator.isRunning()) {
            fadeAnimator.start();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float progressPercent = ((float) getProgress()) / getMax();
        if (progressPercent > 0 && null != indicatorBitmap) {
            // Example: screenWidth 1080, progress 50 of 100 and a 40 px bitmap give a limit of 540
            // - 80 = 460, so the bitmap is drawn only while bitmapOffset is below 460.
            boolean hasntReachedTheEnd = bitmapOffset < screenWidth * progressPercent - indicatorBitmap.getWidth() * 2;
            if (hasntReachedTheEnd) {
                canvas.drawBitmap(indicatorBitmap, bitmapOffset, 0, null);
            }
        }
    }

    public void restart() {
        setVisibility(VISIBLE);
        setAlpha(1f);
        invalidate();
        // Progress must return to 0 first, because setCurrentProgress ignores any target below
        // getProgress().
        setProgress(0);
        animatedProgress = 0;
        if (null != shimmerAnimator && !shimmerAnimator.isRunning()) {
            shimmerAnimator.start();
        }
        setCurrentProgress((int) (getMax() * 0.02d));
    }
}
