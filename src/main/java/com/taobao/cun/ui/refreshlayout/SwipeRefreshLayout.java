/*
 * Lets the user pull a single scrollable content view down past its top to start a refresh, or up
 * past its bottom to reveal a load-more footer, by moving that view vertically inside this
 * ViewGroup. onInterceptTouchEvent decides from finger travel and the child's scroll limits
 * whether a downward or upward drag begins, and onTouchEvent turns each move into an offset
 * through a tension curve, applied by onNewTop or onNewDown. On release, one of three Animation
 * subclasses moves the content to the refresh position, back to zero, or back from the upward
 * pull. setRefreshView and setLoadMoreView must run before touches or layout reach the header and
 * footer, because those paths dereference both views.
 */
package com.taobao.cun.ui.refreshlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;


/**
 * Holds three kinds of children: the header and footer, tracked by reference, and the content
 * view, which is whichever other child was added last.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /**
     * A factor above 1 makes the fly-back and fly-to-refresh animations slow down more sharply
     * near their end.
     */
    private final static float DECELERATE_INTERPOLATION_FACTOR = 2f;
    private FlyBackAnimation flyBackAnimation = new FlyBackAnimation();
    private FlyToRefreshAnimation flyToRefreshAnimation = new FlyToRefreshAnimation();
    private FlyToBottomAnimation flyToBottomAnimation = new FlyToBottomAnimation();

    /**
     * 正在刷新中
     */
    private boolean mRefreshing;
    /**
     * The content view that is measured, laid out and offset; set in addView to any child that is
     * not the header or footer.
     */
    private View mTarget;
    private LoadMoreView mLoadMoreView;
    /**
     * 最大回弹距离
     */
    private int moveMaxDistance;
    /**
     * 最大拉动距离
     */
    private int dragMaxDistance;
    /**
     * 触发刷新距离
     */
    private int dragTriggerDistance;
    /**
     * Header notified of pull fraction and loading state; its view occupies the gap above the
     * content, so its height tracks the pull distance.
     */
    private IRefreshHeader mRefreshView;
    private OnRefreshListener mListener;
    /**
     * 刷新动画结束后是否通知监听器
     */
    private boolean notifyAfterRefresh;
    /**
     * 判断手势是否可以触发滑动
     */
    private int mTouchSlop;
    private static final int INVALID_POINTER = -1;
    /**
     * Pointer whose Y is tracked during a drag; reset to INVALID_POINTER on up or cancel.
     */
    private int mActivePointerId;
    /**
     * True while a pull-down toward refresh is in progress.
     */
    private boolean mIsBeingDragged;
    /**
     * True while a pull-up toward the load-more footer is in progress.
     */
    private boolean mIsDownDragged;
    private float mInitialMotionY;// 按下的Y坐标

    public SwipeRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor; the fly-to-bottom animation gets no listener, so it has no
     * start or end hooks.
     */
    public void init(final Context context) {
        flyBackAnimation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        flyBackAnimation.setInterpolator(new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR));
        flyBackAnimation.setAnimationListener(flyBackAnimation);

        flyToRefreshAnimation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        flyToRefreshAnimation.setInterpolator(new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR));
        flyToRefreshAnimation.setAnimationListener(flyToRefreshAnimation);

        flyToBottomAnimation.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        flyToBottomAnimation.setInterpolator(new OvershootInterpolator());

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Tension output scale: a full pull moves the content about 0.414 × 300dp × 1.15 ≈ 143dp.
        moveMaxDistance = dp2px(300);
        // Finger travel at which both tension curves stop growing.
        dragMaxDistance = dp2px(400);
        // Only ever raised later, by setRefreshView when the header is taller than this.
        dragTriggerDistance = dp2px(60);

        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mTarget == null) {
            return;
        }
        // Every child, header and footer included, is measured exactly to this layout's size minus
        // padding; onLayout then decides the visible bounds.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // Reference comparison: setRefreshView and setLoadMoreView assign their field before
        // calling addView, so the header and footer never become the content view.
        if (child != mRefreshView && child != mLoadMoreView) {
            mTarget = child;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final boolean canChildScrollUp = canChildScrollUp();
        final boolean canChildScrollDown = canChildScrollDown();
        // No drag is intercepted while a refresh is running, or when the content can still scroll
        // both ways, since then neither edge is reached.
        if (!isEnabled() || (canChildScrollUp && canChildScrollDown) || mRefreshing) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 将 View 移动到初始位置
                onNewTop(0, true);
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                mIsBeingDragged = false;
                mIsDownDragged = false;
                final float initialMotionY = getMotionEventY(ev, mActivePointerId);
                if (initialMotionY == -1) {
                    return false;
                }
                mInitialMotionY = initialMotionY;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mActivePointerId == INVALID_POINTER) {
                    return false;
                }
                final float y = getMotionEventY(ev, mActivePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - mInitialMotionY;
                // The else-if means at most one flag is newly set per move; a downward move beyond
                // the slop counts only when the content is already at its top, and an upward one
                // only when it is at its bottom.
                if (!mIsBeingDragged && !canChildScrollUp && yDiff > mTouchSlop) {
                    mIsBeingDragged = true;
                } else if (!mIsDownDragged && !canChildScrollDown && yDiff < -mTouchSlop) {
                    mIsDownDragged = true;
                }
                break;
            case MotionEventCompat.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mIsDownDragged = false;
                mActivePointerId = INVALID_POINTER;
                break;
        }
        return mIsBeingDragged || mIsDownDragged;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active drag the event gets default ViewGroup handling.
        if (!mIsBeingDragged && !mIsDownDragged) {
            return super.onTouchEvent(ev);
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        float scrollY;// 滑动的距离
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    scrollY = getScrollY(ev);
                    // NaN means the active pointer is missing from this event, so the content
                    // snaps back without animation.
                    if (Float.isNaN(scrollY)) {
                        backToOrigin(false);
                        return false;
                    }
                    float movement = calTensionMovement(scrollY);
                    // With a 60dp trigger, about 151dp of finger travel gives (√1.378 − 1) × 345dp
                    // ≈ 60dp, enough to start refreshing.
                    if (movement >= dragTriggerDistance) {
                        startRefreshing(true);
                    } else if (movement < 0) {
                        backToOrigin(false);
                        return false;
                    } else {
                        backToOrigin(true);
                    }
                }
                if (mIsDownDragged) {
                    mIsDownDragged = false;
                    backToBottom();
                }
                mActivePointerId = INVALID_POINTER;
                return false;
            case MotionEvent.ACTION_MOVE:
                scrollY = getScrollY(ev);
                if (Float.isNaN(scrollY)) {
                    return false;
                }
                if (mIsBeingDragged) {
                    float movement = calTensionMovement(scrollY);
                    onNewTop((int) movement, true);
                } else if (mIsDownDragged) {
                    // Moving more than the slop below the start point abandons the pull-up: the
                    // footer offset is cleared and the event falls to default handling.
                    if (scrollY > mTouchSlop) {
                        mLoadMoreView.setPullOffset(0);
                        mIsDownDragged = false;
                        return super.onTouchEvent(ev);
                    }
                    onNewDown(calDownTensionMovement(scrollY));
                }
                break;
        }
        return true;
    }

    /**
     * 获取滑动的距离
     */
    private float getScrollY(MotionEvent event) {
        // Returns the active pointer's Y minus mInitialMotionY, positive when the finger moved
        // down; NaN when the pointer is not in this event.
        final int pointerIndex = MotionEventCompat.findPointerIndex(event, mActivePointerId);
        if (pointerIndex < 0) {
            return Float.NaN;
        }
        float y = 0;
        try {
            y = MotionEventCompat.getY(event, pointerIndex);
        } catch (Exception e) {
        }
        return y - mInitialMotionY;
    }

    /**
     * 计算出实际移动的距离 来达到拉动张力的效果
     */
    private float calTensionMovement(float y) {
        if (y > 0) {
            // Square-root curve gives diminishing returns; e.g. 100dp of travel gives s = 0.25 and
            // (√1.25 − 1) × 300dp × 1.15 ≈ 41dp; travel past dragMaxDistance is capped.
            return (float) ((Math.sqrt(Math.min(y / dragMaxDistance, 1) + 1) - 1) * moveMaxDistance * 1.15);
        } else {
            return 0;
        }
    }

    /**
     * 上拉时的张力位移，最大为加载更多View的高度（负值）
     */
    private float calDownTensionMovement(float y) {
        if (y > 0) {
            return 0;
        }
        // s runs from 0 to 1 with upward travel; 2s − s² eases out, so 200dp up (s = 0.5) gives
        // −0.75 × the footer height, and a full pull gives exactly −1 ×.
        float s = Math.min(-y / dragMaxDistance, 1);
        return -(-s * s + s * 2) * mLoadMoreView.getLoadMoreHeight();
    }

    /**
     * Clears mRefreshing first, so a running fly-to-refresh animation that ends afterwards sees it
     * false and flies back instead of notifying the listener.
     */
    public void backToOrigin(boolean needAnimation) {
        mRefreshing = false;
        mRefreshView.startRefreshing();
        if (needAnimation) {
            // The animation starts from the content's current top and moves it to zero;
            // finishRefreshing runs in its onAnimationEnd.
            flyBackAnimation.reset();
            flyBackAnimation.setStartOffset(mTarget.getTop());
            mTarget.clearAnimation();
            mTarget.startAnimation(flyBackAnimation);
        } else {
            onNewTop(0, true);
            mRefreshView.finishRefreshing();
        }
    }

    /**
     * 将布局移动到底部
     */
    public void backToBottom() {
        flyToBottomAnimation.reset();
        // setStartOffset clamps to zero or below, so only an upward offset is animated back.
        flyToBottomAnimation.setStartOffset(mTarget.getTop());
        mTarget.clearAnimation();
        mTarget.startAnimation(flyToBottomAnimation);
    }

    public void startRefreshing(boolean notify) {
        // Re-entry guard: a second call during a refresh does nothing, so the listener fires at
        // most once per refresh.
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // When false, the content still moves to the refresh position but the listener is not
        // called.
        notifyAfterRefresh = notify;
        flyToRefreshAnimation.reset();
        flyToRefreshAnimation.setStartOffset(mTarget.getTop());
        mTarget.clearAnimation();
        mTarget.startAnimation(flyToRefreshAnimation);
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == mActivePointerId) {
            // When the tracked pointer lifts, tracking moves to the other of the first two
            // pointers; mInitialMotionY stays as it was.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * 获取手势Y坐标
     */
    private float getMotionEventY(MotionEvent ev, int activePointerId) {
        // -1 signals a missing pointer; callers compare against -1 to abandon the event.
        final int index = MotionEventCompat.findPointerIndex(ev, activePointerId);
        if (index < 0) {
            return -1;
        }
        try {
            return MotionEventCompat.getY(ev, index);
        } catch (Exception e) {
            return 0;
        }
    }

    private void onNewTop(float top, boolean updateRefresh) {
        // Pull fraction relative to the trigger: a top of 30 with a 60 trigger reports 0.5, and
        // values above 1 mean release will refresh.
        float fraction = top / (float) dragTriggerDistance;
        mRefreshView.onPull(fraction, (int) top);
        // Offsets by the difference from the current top, so the content ends at the absolute
        // position given.
        mTarget.offsetTopAndBottom((int) (top - mTarget.getTop()));
        // Before Honeycomb the layout is invalidated by hand after moving; animation frames pass
        // false and skip this.
        if (updateRefresh && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            invalidate();
        }
    }

    /**
     * Expects a zero or negative value; moves the content up by the same amount the footer is told
     * about.
     */
    private void onNewDown(float bottom) {
        mLoadMoreView.setPullOffset((int) bottom);
        mTarget.offsetTopAndBottom((int) (bottom - mTarget.getTop()));
    }

    /**
     * @return Whether it is possible for the child view of this layout to scroll up.
     */
    private boolean canChildScrollUp() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                // Pre-ICS list check: scrolled if the first visible item is not item 0 or the
                // first child's top sits above the top padding.
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return mTarget.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mTarget, -1);
        }
    }

    private boolean canChildScrollDown() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                // Mirrors canChildScrollUp for the bottom edge using the adapter count; pre-ICS
                // views that are not lists are treated as never able to scroll down.
                int total = absListView.getAdapter().getCount();
                return absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < total - 1 || absListView
                        .getChildAt(absListView.getChildCount() - 1).getBottom() > absListView.getHeight() - absListView.getPaddingBottom());
            } else {
                return false;
            }
        } else {
            return ViewCompat.canScrollVertically(mTarget, 1);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mTarget == null) {
            return;
        }
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mTarget) {
                // The content keeps its current top, so a layout pass does not undo a pull offset.
                child.layout(paddingLeft, child.getTop(), width - paddingRight,
                        child.getTop() + child.getMeasuredHeight());
            } else if (child == mRefreshView) {
                // The header spans from the top padding down to the content's top, so its height
                // equals the current pull distance.
                child.layout(paddingLeft, paddingTop, width - paddingRight, paddingTop + mTarget.getTop());
            } else if (child == mLoadMoreView) {
                // The footer is pinned to the bottom padding at its own load-more height; the
                // content, moved up, uncovers it.
                child.layout(paddingLeft, height - paddingBottom - mLoadMoreView.getLoadMoreHeight(), width - paddingRight,
                        height - paddingBottom);
            }
        }
    }

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Converts using display density and truncates toward zero.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * Snaps back without animation whenever the header reports any state other than idle.
     */
    public void reset() {
        IRefreshHeader.LoadingState state = mRefreshView.getLoadingState();
        if (state != IRefreshHeader.LoadingState.LoadingStateIdle) {
            backToOrigin(false);
        }
    }

    /**
     * 自定义刷新View
     */
    public void setRefreshView(IRefreshHeader view) {
        // Replacing the header removes the old one first, so only one header child is ever
        // present.
        if (mRefreshView != null) {
            removeView((View) mRefreshView);
        }
        mRefreshView = view;
        if (dragTriggerDistance < view.getHeaderHeight()) {
            dragTriggerDistance = view.getHeaderHeight();
        }
        addView((View) mRefreshView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 自定义上拉加载更多View
     */
    public void setLoadMoreView(LoadMoreView view) {
        if (mLoadMoreView != null) {
            removeView((View) mLoadMoreView);
        }
        mLoadMoreView = view;
        addView((View) mLoadMoreView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the content from its start offset to zero; its running flag limits movement to the
     * span between start and end callbacks.
     */
    class FlyBackAnimation extends Animation implements Animation.AnimationListener {

        int startOffset;
        boolean running;

        FlyBackAnimation() {
            setAnimationListener(this);
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            if (running) {
                // Linear fall toward zero: a start of 120 at interpolated time 0.5 gives 60.
                int position = startOffset - ((int) ((startOffset) * interpolatedTime));
                onNewTop(position, false);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            running = true;
            // The header is marked idle as soon as the fly-back begins, not when it ends.
            mRefreshView.setLoadingState(IRefreshHeader.LoadingState.LoadingStateIdle);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            running = false;
            mRefreshView.finishRefreshing();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Moves the content from its current top to dragTriggerDistance, which is also where it rests
     * while refreshing.
     */
    class FlyToRefreshAnimation extends Animation implements Animation.AnimationListener {

        int startOffset;

        private FlyToRefreshAnimation() {
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = startOffset;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            int endTarget = dragTriggerDistance;
            int offset = endTarget - startOffset;
            // From a start of 140 with a trigger of 60, interpolated time 0.5 gives 100, so a
            // deeper pull settles upward.
            int targetTop = startOffset + ((int) (offset * interpolatedTime));
            onNewTop(targetTop, false);
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The header enters the refreshing state and is reset as the animation starts.
            mRefreshView.setLoadingState(IRefreshHeader.LoadingState.LoadingStateRefreshing);
            mRefreshView.reset();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // If backToOrigin cleared mRefreshing during the animation, the content flies back
            // instead of reporting a refresh.
            if (mRefreshing) {
                if (notifyAfterRefresh && mListener != null) {
                    mListener.onRefresh();
                }
            } else {
                backToOrigin(true);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Returns an upward-pulled content view to zero using the overshoot interpolator set in init.
     */
    class FlyToBottomAnimation extends Animation {

        int startOffset;

        private FlyToBottomAnimation() {
        }

        public void setStartOffset(int startOffset) {
            this.startOffset = Math.min(startOffset, 0);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Because the overshoot interpolator briefly exceeds 1, a negative start makes this
            // offset slightly positive before it settles at zero.
            float offset = (1 - interpolatedTime) * startOffset;
            onNewDown(offset);
        }

    }

}
