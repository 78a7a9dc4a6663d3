/*
 * Lets a vertically scrolling child be pulled down past its top, then animates it back to a
 * resting target offset, down by a screen height, or up to the top. currentOffset tracks how far
 * the content is shifted down, and setOffset is the one place that changes it, scrolling the view
 * and notifying the Callback. Nested scroll events from a descendant list move the offset
 * directly; on stop or fling a flag (scrollToTarget, flingToBottom or scrollToTop) is set and a
 * ScrollRunnable is posted. The runnable steps the shared Scroller each frame and, once an
 * animation ends, starts the follow-up animation named by the flag. onMeasureChild must run before
 * animateToTarget or animateToBottom, because it is what stores targetView.
 */
package com.taobao.android.pissarro.album.behavior;

import android.content.Context;
import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

import com.taobao.android.pissarro.util.ScreenUtils;

public class TargetBehavior extends CoordinatorLayout.Behavior<View> {

    private static final String TAG = "TargetBehavior";

    private Scroller scroller;
    private Point screenSize;
    private Callback callback;

    private int currentOffset;

    private boolean skipStop = false;  //由于onNestedPreFling回调后又紧接着回调了onStop 所以添加skip标记

    private boolean scrollToTarget = false;

    private boolean flingToBottom = false;

    private boolean scrollToTop = false;

    private View targetView;

    private int targetOffset;

    public TargetBehavior(Context context, int initialOffset) {
        this.targetOffset = initialOffset;
        this.currentOffset = this.targetOffset;
        scroller = new Scroller(context);
        // A friction far above the platform default makes flings started by onNestedPreFling
        // decelerate and stop quickly.
        scroller.setFriction(0.98f);
        // The screen height, screenSize.y, is the distance used by the animations toward the
        // bottom.
        screenSize = ScreenUtils.getScreenSize(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        //get child with width and ( height plus targetOffset )
        targetView = child;
        int height = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        int mode = View.MeasureSpec.getMode(parentHeightMeasureSpec);

        // The height mode is kept while the size grows by targetOffset, so a 1920 px parent with
        // targetOffset 300 measures the child at 2220 px.
        child.measure(parentWidthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height + targetOffset, mode));
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        // Only vertical nested scrolls are accepted, so horizontal scrolling never reaches the
        // callbacks below.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0; //only vertical
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        if( skipStop ){
            skipStop = false;
        }else{
            // With targetOffset 300, a release at 600 or more flags a move toward the bottom, 301
            // to 599 flags a return to 300, and 0 to 300 sets no flag, so the offset stays where
            // it was released.
            if( currentOffset >= 2 * targetOffset ){
                flingToBottom = true;
            }else if(currentOffset > targetOffset){
                scrollToTarget = true;
            }
            // The Scroller is usually already finished here, so the runnable goes straight to the
            // animation chosen by the flag.
            ViewCompat.postOnAnimation(child, new ScrollRunnable(child));
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Log.i(TAG, "onNestedScroll: dyUnconsumed = " + dyUnconsumed + "   " + currentOffset);

        //1. check if target view can scroll up
        if( dyUnconsumed < 0 && !canScrollUp(target) ){
            scrollBy(child, -dyUnconsumed);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        Log.i(TAG, "onNestedPreScroll: dy = " + dy);

        //1. check if target view can scroll up
        if ( !canScrollUp(target) &&  dy > 0 ) {
            //2. check if currentOffset is greater then zero
            if( dy > 0 && currentOffset > 0 ){
                //3. check if dy is greater then currentOffset
                if( dy > currentOffset ){
                    //offset by currentOffset
                    consumed[1] = currentOffset;
                    setOffset(child, 0);
                }else{
                    consumed[1] = dy;
                    scrollBy(child, -dy);
                }
            }
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        Log.i(TAG, "onNestedPreFling: mTargetCurrentOffset = " + currentOffset + " ; velocityX = " + velocityX + " ; velocityY = " + velocityY);
        // Set on every path, including the early returns, so the stop callback that follows this
        // fling does not start a second animation.
        skipStop = true;
        // The sign is flipped because a downward fling has a negative velocityY, while a larger
        // offset means the content has moved further down.
        int velocity = (int)-velocityY;

        if( velocityY < 0 ) {
            //1. check if target view can scroll up
            if (canScrollUp(target)) {
                return false;
            }

            //2. target view can't scroll up, so this behavior handles the fling
            if( currentOffset > 2 * targetOffset ){
                flingToBottom = true;
            }else{
                scrollToTarget = true;
            }

            scroller.fling(0, currentOffset, 0, velocity,0, 0,
                    0,Integer.MAX_VALUE);
            ViewCompat.postOnAnimation(child, new ScrollRunnable(child));

            // Returning true consumes the fling, so the list itself does not fling.
            return true;

        }else{
            if( currentOffset <= 0 ){
                return false;
            }else{
                // An upward fling with a positive offset lowers it, clamped at 0 by the fling's
                // minimum, and scrollToTop then removes any remainder. Returning false lets the
                // list receive the fling as well.
                scrollToTop = true;
                scroller.fling(0, currentOffset, 0, velocity,0, 0,
                                0,Integer.MAX_VALUE);
                ViewCompat.postOnAnimation(child, new ScrollRunnable(child));
                return false;
            }
        }

    }

    private boolean canScrollUp(View target) {
        // True while the target can still scroll toward its top, meaning it is not yet at its
        // first row.
        return ViewCompat.canScrollVertically(target, -1);
    }

    private void scrollBy(View child, int dy){
        dy = currentOffset + dy;
        setOffset(child, dy);
    }

    private void setOffset(View child, int offset){
        // Requests below zero clamp to 0. View.scrollBy moves content up for a positive y, so the
        // delta is negated: going from 0 to 50 calls scrollBy(0, -50), which shows the content 50
        // px lower.
        offset = Math.max(offset, 0);
        int delta = offset - currentOffset;
        child.scrollBy(0, -delta);
        currentOffset = offset;
        if(callback != null){
            callback.onOffsetChanged(currentOffset);
        }
    }

    public int getCurrentOffset() {
        return currentOffset;
    }

    public int getTargetOffset() {
        return targetOffset;
    }

    public void animateToTarget(){
        // Animates over 450 ms by the exact distance to the target; for example, offset 800 with
        // target 300 scrolls by -500.
        scroller.startScroll(0, currentOffset, 0, targetOffset - currentOffset, 450);
        ViewCompat.postOnAnimation(targetView, new ScrollRunnable(targetView));
        if(callback != null){
            callback.onAnimateToTarget();
        }
    }

    public void animateToBottom(){
        // The scroll distance is a full screen height from the current offset, and the duration is
        // half the remaining distance: a 1920 px screen at offset 300 runs 810 ms.
        scroller.startScroll(0, currentOffset, 0, screenSize.y , Math.abs(screenSize.y - currentOffset) / 2);
        ViewCompat.postOnAnimation(targetView, new ScrollRunnable(targetView));
        if(callback != null){
            callback.onAnimateToBottom();
        }
    }

    /**
     * onOffsetChanged fires on every setOffset call, including each animation frame; the other two
     * methods fire when the matching animation starts.
     */
    public interface Callback{
        void onAnimateToTarget();
        void onAnimateToBottom();
        void onOffsetChanged(int offset);
    }

    /**
     * Reposts itself on each animation frame while the Scroller runs, then consumes at most one
     * pending flag to chain the next animation.
     */
    private class ScrollRunnable implements Runnable{

        private View view;

        public ScrollRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Each frame applies the Scroller's current Y through setOffset, so clamping and
            // callbacks apply to animated moves too.
            if(scroller.computeScrollOffset()){
                int y = scroller.getCurrY();
                setOffset(view, y);
                ViewCompat.postOnAnimation(view, this);
            }else{
                if(scrollToTarget){
                    scrollToTarget = false;
                    // Already at the target, so the runnable ends without reposting.
                    if(currentOffset == targetOffset) return;
                    scroller.startScroll(0, currentOffset, 0, targetOffset - currentOffset);
                    ViewCompat.postOnAnimation(view, this);
                    if(callback != null){
                        callback.onAnimateToTarget();
                    }
                }else if( flingToBottom ){
                    flingToBottom = false;
                    if(currentOffset == screenSize.y - currentOffset) return;
                    // The duration equals the screen height minus the offset, so a 1920 px screen
                    // at offset 600 runs 1320 ms.
                    scroller.startScroll(0, currentOffset, 0, screenSize.y, screenSize.y - currentOffset);
                    ViewCompat.postOnAnimation(view, this);
                    if(callback != null){
                        callback.onAnimateToBottom();
                    }
                }else if (scrollToTop){
                    scrollToTop = false;
                    // With no duration given, Scroller uses its default of 250 ms to bring the
                    // offset back to 0.
                    scroller.startScroll(0, currentOffset, 0, -currentOffset);
                    ViewCompat.postOnAnimation(view, this);
                }
            }
        }
    }

}
