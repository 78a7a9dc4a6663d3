/*
 * A PopupWindow whose content slides down from one content height above into place on every show,
 * and slides up again on dismiss. Each show override calls the PopupWindow method and then starts
 * a 250 ms translate animation on the content view. dismiss does not close the window itself: it
 * attaches the hide animation and registers a PopupAnimationListener that holds this window. The
 * real close goes through superDismiss, which the static dismissWithoutAnimation reaches from
 * inside the package.
 */
package com.taobao.android.pissarro.album.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class AnimationPopupWindow extends PopupWindow {
    /**
     * Milliseconds, shared by the show and hide animations.
     */
    private final static int ANIMATION_DURATION = 250;

    // Dismisses the window without playing the hide animation
    static void dismissWithoutAnimation(AnimationPopupWindow window) {
        // Goes through the private superDismiss because a static method cannot call super on
        // another instance, and window.dismiss() would run the animated override again.
        window.superDismiss();
    }

    public AnimationPopupWindow(Context context) {
        super(context);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AnimationPopupWindow() {
        super();
    }

    public AnimationPopupWindow(View contentView) {
        super(contentView);
    }

    public AnimationPopupWindow(int width, int height) {
        super(width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public AnimationPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first; the content view must already be set, since getContentView is
        // dereferenced right after.
        super.showAtLocation(parent, gravity, x, y);
        View contentView = getContentView();
        Animation animation = createShowAnimation();
        // Slides from -1.0 (one content height above) down to its resting place.
        contentView.startAnimation(animation);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        View contentView = getContentView();
        Animation animation = createShowAnimation();
        contentView.startAnimation(animation);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        View contentView = getContentView();
        Animation animation = createShowAnimation();
        contentView.startAnimation(animation);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        View contentView = getContentView();
        Animation animation = createShowAnimation();
        contentView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        View contentView = getContentView();
        // Cancels a show animation that may still be running before the hide animation replaces
        // it.
        contentView.clearAnimation();
        Animation animation = createHideAnimation();
        // setAnimation only attaches the animation, which starts on the next draw, so the listener
        // is still registered in time.
        contentView.setAnimation(animation);
        animation.setAnimationListener(new PopupAnimationListener(this));
    }

    private Animation createHideAnimation() {
        // The Y offset goes from 0 to -1.0, moving the content up by its own height.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        animation.setDuration(ANIMATION_DURATION);
        // Keeps the content at its final offset after the animation ends, so it does not snap back
        // into view before the window closes.
        animation.setFillAfter(true);
        return animation;
    }

    private Animation createShowAnimation() {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Calls PopupWindow.dismiss directly, skipping this class's animated override.
     */
    private void superDismiss() {
        super.dismiss();
    }
}
