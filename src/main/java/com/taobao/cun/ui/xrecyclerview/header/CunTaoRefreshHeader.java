/*
 * Implements a pull-to-refresh header whose visible height follows the drag, with a frame-animated
 * car, three looping package drops and a timed set of fades. onMove grows the height, at half rate
 * past full height, and switches between states 0 and 1. onRelease either enters state 2 and
 * settles at full height or shrinks back to zero. scheduleRefreshDone posts, after 200 ms, a
 * runnable that sets state 3 and schedules a 300 ms collapse after the 1000 ms stay. setState
 * starts and stops the animations, and every height change moves the car according to the state.
 */
package com.taobao.cun.ui.xrecyclerview.header;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.ui.ResourceIds.IdRes2;
import com.taobao.cun.ui.ResourceIds.LayoutIds;

import unnamed.RuntimeConfig;

/**
 * 自定义下拉刷新头
 */
public class CunTaoRefreshHeader extends BaseRefreshHeader {
    public static final String REFRESH_HEADER_KEY = "refreshHeader";
    private ImageView carView = null;
    private FrameLayout contentLayout;
    /**
     * These three stay -1 until initViews converts 100, 16 and 48 dp to pixels.
     */
    private int carOffsetX = -1;
    private int packageHeight = -1;
    private int bottomMargin = -1;
    private AnimationDrawable carAnimation;
    private ImageView packageView1;
    private ImageView packageView2;
    private ImageView packageView3;
    private ImageView avatarView;
    private ImageView fireworksView;
    private ImageView airView;
    private View carLayout;
    private View avatarTextView;

    private ObjectAnimator packageAnimator1;
    private ObjectAnimator packageAnimator2;
    private ObjectAnimator packageAnimator3;
    private ObjectAnimator avatarAnimator;
    private ObjectAnimator avatarTextAnimator;
    private ObjectAnimator fireworksAnimator;
    private ObjectAnimator airAnimator;

    /**
     * Fade timing in ms. With the 1000 ms stay, the avatar fade lasts 1000-300-200 = 500 ms and
     * starts 300 ms in.
     */
    private int fadeInDuration = 300;
    private int fadeOutDuration = 200;

    /**
     * Replaced in initAnimators; startLoading and stopLoading check it for null before using it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Blocks the animation starts in states 1 and 2; states 0 and 3 clear it.
     */
    private boolean isTriggered = false;

    /**
     * The last value passed to setState; onMove, onRelease and updateCarPosition branch on it.
     */
    private int state = 0;

    /**
     * Bound to the Looper of the thread that constructs the header; the done, collapse and
     * collapse-end runnables are all posted here.
     */
    private Handler handler = new Handler();
    /**
     * Prevents a second pending done runnable in scheduleRefreshDone; only setCompleteScheduled
     * sets it back to false.
     */
    private boolean isCompleteScheduled = false;

    // Accessors used by the helper runnables and listeners of this header
    public static void collapseHeader(CunTaoRefreshHeader header) {
        // Starts a 300 ms animation from the current height down to zero, with the collapse-end
        // listener attached.
        header.animateHeightToZero();
    }

    /**
     * Returns the stored value, so a caller can assign and test it in one expression.
     */
    public static boolean setCompleteScheduled(CunTaoRefreshHeader header, boolean scheduled) {
        header.isCompleteScheduled = scheduled;
        return scheduled;
    }

    public static Handler getRefreshHandler(CunTaoRefreshHeader header) {
        return header.handler;
    }

    /**
     * Both constructors end with initViews, so every view and animator exists before the header is
     * attached.
     */
    public CunTaoRefreshHeader(Context context) {
        super(context);
        initViews();
    }

    public CunTaoRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // A height of 0 keeps the content hidden until setVisibleHeight grows it. setVisibleHeight
        // and getVisibleHeight cast these params back to LinearLayout.LayoutParams.
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // The layout depends on the app code: "cunpartner" and "cunsuperb" each get their own
        // layout, and any other code, null included, gets the cuntao layout. The first value
        // assigned is always overwritten.
        int refreshHeaderLayout = LayoutIds.view_pull_head_cun_partner;
        String appCode = RuntimeConfig.getAppCode();
        if ("cunpartner".equals(appCode)) {
            refreshHeaderLayout = LayoutIds.view_pull_head_cun_partner;
        } else if ("cunsuperb".equals(appCode)) {
            refreshHeaderLayout = LayoutIds.view_pull_head_superb;
        } else {
            refreshHeaderLayout = LayoutIds.view_pull_head_cuntao;
        }
        // Inflated without a parent, so lp, added below, supplies its layout params.
        contentLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(refreshHeaderLayout, null);
        addView(contentLayout, lp);

        // The inflated layout must contain these ids; without the car view, getDrawable below
        // would throw.
        carView = (ImageView) contentLayout.findViewById(IdRes2.refresh_car);
        packageView1 = (ImageView) contentLayout.findViewById(IdRes2.refresh_package1);
        packageView2 = (ImageView) contentLayout.findViewById(IdRes2.refresh_package2);
        packageView3 = (ImageView) contentLayout.findViewById(IdRes2.refresh_package3);
        avatarView = (ImageView) contentLayout.findViewById(IdRes2.refresh_tou_xiang);
        avatarTextView = contentLayout.findViewById(IdRes2.refresh_tou_xiang_text);
        fireworksView = (ImageView) contentLayout.findViewById(IdRes2.refresh_yan_hua);
        airView = (ImageView) contentLayout.findViewById(IdRes2.refresh_air);
        carLayout = contentLayout.findViewById(IdRes2.refresh_car_layout);

        // The car image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        carAnimation = (AnimationDrawable) carView.getDrawable();

        carOffsetX = ScreenUtil.dpToPx(getContext(), 100.0f);
        bottomMargin = ScreenUtil.dpToPx(getContext(), 16.0f);
        packageHeight = ScreenUtil.dpToPx(getContext(), 48.0f);

        // This must come after the dp conversions above, because the package drop distance uses
        // bottomMargin and packageHeight.
        initAnimators();

    }

    private void initAnimators() {
        // Each package drops by the header height minus the bottom margin, the package height and
        // 8 dp. At density 2 that is 240-32-96-16 = 96 px.
        packageAnimator1 = ObjectAnimator.ofFloat(packageView1, "translationY", 0.0f, getHeaderHeight() - bottomMargin - packageHeight - ScreenUtil.dpToPx(getContext(), 8.0f));
        // With durations of 600, 1000 and 800 ms, the three packages loop out of step.
        packageAnimator1.setDuration(600);
        // Infinite repeats mean the set never ends by itself; stopLoading cancels it.
        packageAnimator1.setRepeatCount(ValueAnimator.INFINITE);

        packageAnimator2 = ObjectAnimator.ofFloat(packageView2, "translationY", 0.0f, getHeaderHeight() - bottomMargin - packageHeight - ScreenUtil.dpToPx(getContext(), 8.0f));
        packageAnimator2.setDuration(1000);
        packageAnimator2.setRepeatCount(ValueAnimator.INFINITE);

        packageAnimator3 = ObjectAnimator.ofFloat(packageView3, "translationY", 0.0f, getHeaderHeight() - bottomMargin - packageHeight - ScreenUtil.dpToPx(getContext(), 8.0f));
        packageAnimator3.setDuration(800);
        packageAnimator3.setRepeatCount(ValueAnimator.INFINITE);

        // The fireworks fade in and back out over the first 300 ms after startFadeAnimators.
        fireworksAnimator = ObjectAnimator.ofFloat(fireworksView, "alpha", 0.0f, 1.0f, 0.0f);
        fireworksAnimator.setDuration(fadeInDuration);

        avatarAnimator = ObjectAnimator.ofFloat(avatarView, "alpha", 0.0f, 1.0f, 0.0f);
        avatarTextAnimator = ObjectAnimator.ofFloat(avatarTextView, "alpha", 0.0f, 1.0f, 0.0f);
        // The avatar and its text fade in and out between 300 and 800 ms, with a 500 ms duration
        // after a 300 ms delay.
        avatarAnimator.setDuration(getRefreshDoneStateStayDuration() - fadeInDuration - fadeOutDuration);
        avatarTextAnimator.setDuration(getRefreshDoneStateStayDuration() - fadeInDuration - fadeOutDuration);
        avatarAnimator.setStartDelay(fadeInDuration);
        avatarTextAnimator.setStartDelay(fadeInDuration);

        airAnimator = ObjectAnimator.ofFloat(airView, "alpha", 0.0f, 1.0f, 0.0f);
        airAnimator.setDuration(fadeOutDuration);
        // The air fades during the last 200 ms of the 1000 ms stay, starting at 800 ms.
        airAnimator.setStartDelay(getRefreshDoneStateStayDuration() - fadeOutDuration);

        animatorSet = new AnimatorSet();
        // Only the package animators are in the set; the fade animators are started and cancelled
        // one by one.
        animatorSet.play(packageAnimator1).with(packageAnimator2).with(packageAnimator3);
        animatorSet.addListener(new CunTaoAnimatorListener(this));
    }

    private void startLoading() {
        packageView1.setVisibility(View.VISIBLE);
        packageView2.setVisibility(View.VISIBLE);
        packageView3.setVisibility(View.VISIBLE);
        if (animatorSet == null) {
            return;
        }
        // The isStarted guard stops repeated state-1 moves from restarting the packages mid-drop.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    private void stopLoading() {
        packageView1.setVisibility(View.GONE);
        packageView2.setVisibility(View.GONE);
        packageView3.setVisibility(View.GONE);
        if (animatorSet == null) {
            return;
        }
        // The packages are hidden before the cancel, so their leftover translation is not visible.
        animatorSet.cancel();
    }

    public void reset() {
        // Stops the fades, the car and the packages; setState runs this for state 0.
        cancelFadeAnimators();
        stopCarAnimation();
        stopLoading();
    }

    public void prepareRefresh() {
        // Runs on each state-1 move of a drag and clears any running fades before starting the car
        // and packages.
        cancelFadeAnimators();
        startCarAnimation();
        startLoading();
    }

    public void startRefresh() {
        // Unlike prepareRefresh, this leaves any running fade animators alone.
        startCarAnimation();
        startLoading();
    }

    public void completeRefresh() {
        // Hides and stops the packages, stops the car on its first frame, then plays the 1000 ms
        // fade sequence.
        stopLoading();
        stopCarAnimation();
        startFadeAnimators();
    }

    public void cancelFadeAnimators() {
        // All four fade animators must exist, or none of them is touched.
        if (avatarAnimator == null || fireworksAnimator == null || airAnimator == null || avatarTextAnimator == null) {
            return;
        }
        avatarAnimator.cancel();
        avatarTextAnimator.cancel();
        fireworksAnimator.cancel();
        airAnimator.cancel();
    }

    public void startFadeAnimators() {
        if (avatarAnimator == null || fireworksAnimator == null || airAnimator == null || avatarTextAnimator == null) {
            return;
        }
        avatarAnimator.start();
        avatarTextAnimator.start();
        fireworksAnimator.start();
        airAnimator.start();
    }

    public void startCarAnimation() {
        if (carAnimation == null) {
            return;
        }
        carAnimation.start();
    }

    public void stopCarAnimation() {
        if (carAnimation == null) {
            return;
        }
        carAnimation.stop();
        // Rewinding to frame 0 leaves the car showing its first frame while stopped.
        carAnimation.selectDrawable(0);
    }

    @Override
    public void setState(int state) {

        // Each case runs its side effect before the state is stored. So in case 2, the
        // updateCarPosition call made by setVisibleHeight still sees the previous state; coming
        // from state 1, none of its branches apply and the car stays where it is.
        switch (state) {
            case 0:
                reset();
                isTriggered = false;
                break;
            case 1:
                // Each state-1 call during a drag runs prepareRefresh again.
                if (!isTriggered) {
                    prepareRefresh();
                }
                break;
            case 2:
                if (!isTriggered) {
                    startRefresh();
                    setVisibleHeight(getHeaderHeight());
                }
                break;
            case 3:
                completeRefresh();
                isTriggered = false;
                break;
            // Other values change no animation but are still stored.
            default:
        }
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void scheduleRefreshDone() {
        // Does nothing in state 0, or while a done runnable is already pending, so each refresh
        // gets at most one.
        if (getState() == 0) {
            return;
        }
        if (isCompleteScheduled) {
            return;
        }
        isCompleteScheduled = true;

        // Timeline: after 200 ms, state 3 starts the fades; 1000 ms later the collapse begins; 300
        // ms after that the height reaches 0.
        handler.postDelayed(new CunTaoRefreshDoneRunnable(this), 200);
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
        // The ratio is the visible height over the full height; for example, 120 of 240 px gives
        // 0.5. It can exceed 1 while the header is pulled past full height.
        updateCarPosition(height, (float) height / getHeaderHeight());
    }

    @Override
    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        return lp.height;
    }

    @Override
    public void onMove(float delta) {
        // Acts only when the header is already showing or delta is positive; a non-positive delta
        // on a hidden header is ignored.
        if (getVisibleHeight() > 0 || delta > 0) {
            // The height follows the drag only in states 0 and 1; in states 2 and 3 the drag
            // leaves it alone.
            if (state <= 1) {
                // 未处于刷新状态
                if (getVisibleHeight() <= getHeaderHeight()) {
                    setVisibleHeight((int) delta + getVisibleHeight());
                } else {
                    // Past full height, movement counts half: a delta of 20 adds 10 px, and the
                    // fractional part is dropped.
                    setVisibleHeight((int) (delta * 0.5) + getVisibleHeight());
                }
                // Crossing full height switches to state 1, and dropping back switches to state 0,
                // which resets the animations again.
                if (getVisibleHeight() > getHeaderHeight()) {
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    public void updateCarPosition(int height, float ratio) {
        if (carLayout == null) {
            return;
        }
        // In state 0 the car shifts left by half the screen width times the ratio. On a 1080 px
        // screen at ratio 0.5 the shift is 270 px, plus 0.6 of carOffsetX.
        if (height <= getHeaderHeight()) {
            if (getState() == 0) {
                float off = ScreenUtil.getScreenWidth(getContext()) / 2 * ratio;
                carLayout.setTranslationX(-off + carOffsetX * 0.6f);
            } else if (getState() == 3) {
                float off = ScreenUtil.getScreenWidth(getContext()) / 2 * (1 - ratio);
                carLayout.setTranslationX(-ScreenUtil.getScreenWidth(getContext()) / 2 + -off + carOffsetX * 0.6f);
            } else if (getState() == 2) {
                carLayout.setTranslationX(-ScreenUtil.getScreenWidth(getContext()) / 2 + carOffsetX * 0.6f);
            }
        } else {
            // Above full height, in any state, the car is pinned at minus half the screen width,
            // as in state 2.
            carLayout.setTranslationX(-ScreenUtil.getScreenWidth(getContext()) / 2 + carOffsetX * 0.6f);
        }
    }

    @Override
    public boolean onRelease() {
        int height = getVisibleHeight();
        boolean hasTriggeredRefresh = false;
        // Releasing above full height before state 2 enters state 2 and makes the method return
        // true; otherwise it returns false.
        if (getVisibleHeight() > getHeaderHeight() && state < 2) {
            setState(2);
            hasTriggeredRefresh = true;
        }
        int destHeight = 0;
        if (state == 2) {
            destHeight = getHeaderHeight();
        }
        // Outside state 2 the header shrinks back to 0. In state 2, whether just entered or
        // already refreshing, it settles at full height.
        if (state != 2) {
            animateHeightTo(0);
        }
        if (state == 2) {
            animateHeightTo(getHeaderHeight());
        }
        return hasTriggeredRefresh;
    }

    public void scheduleCollapse() {
        // The collapse runs after the 1000 ms stay, the window that the fade animators are timed
        // to fill.
        handler.postDelayed(new CunTaoCollapseRunnable(this), getRefreshDoneStateStayDuration());
    }

    private void animateHeightToZero() {
        // A 300 ms shrink from the current height; the end listener posts its follow-up 200 ms
        // after the animation ends.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), 0);
        animator.setDuration(300).start();
        animator.addListener(new CunTaoCollapseEndListener(this));
        animator.addUpdateListener(new CunTaoCollapseHeightUpdateListener(this));
        animator.start();
    }

    private void animateHeightTo(int height) {
        // The same 300 ms int animation as the collapse, but with no end listener.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), height);
        animator.setDuration(300).start();
        animator.addUpdateListener(new CunTaoHeightUpdateListener(this));
        animator.start();
    }

    public int getHeaderHeight() {
        // The full header height, 120 dp, converted to pixels on each call.
        return ScreenUtil.dpToPx(getContext(), 120.0f);
    }

    public int getRefreshDoneStateStayDuration() {
        // A fixed 1000 ms; initAnimators derives the fade timings from it at construction.
        return 1000;
    }

}
