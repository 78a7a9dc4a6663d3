/*
 * Reports the soft keyboard showing or hiding through one global-layout listener shared by all
 * activities. register attaches it to an activity's decor view and stores the callback, replacing
 * any earlier one. Each layout pass measures the top activity from ActivityStack, which need not
 * be the one that registered. unregister clears the callback for every registration, though it
 * detaches only from the given activity. The instance is created lazily without synchronization.
 */
package com.taobao.cun.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import unnamed.ActivityStack;

/**
 * Android软键盘显示状态监听
 */
public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static SoftKeyboardListener instance;
    private KeyboardVisibilityCallback callback;

    /**
     * Interface definition for a callback to be invoked when
     * keyboard visibility has changed.
     */
    public interface KeyboardVisibilityCallback {
        void onKeyboardChanged(boolean visibility, int keyboardHeight);
    }

    public static SoftKeyboardListener getInstance() {
        if(instance == null) {
            instance = new SoftKeyboardListener();
        }
        return instance;
    }

    public void register(Activity activity, KeyboardVisibilityCallback callback) {
        this.callback = callback;
        if(activity != null && activity.getWindow() != null) {
            if(activity.getWindow().getDecorView() != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    public void unregister(Activity activity) {
        callback = null;
        if(activity != null && activity.getWindow() != null) {
            if(activity.getWindow().getDecorView() != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        Activity activity = ActivityStack.getTopActivity();
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            //获取当前屏幕的显示区域.
            View decorView = activity.getWindow().getDecorView();
            Rect r = new Rect();
            // The visible frame leaves out the area the keyboard covers; with a 2000 px decor view
            // and 1200 px visible, the ratio 0.6 is below 0.8, so visibility is true and the
            // height is 800. A zero decor height gives a non-finite ratio that fails the test, so
            // visibility is false.
            decorView.getWindowVisibleDisplayFrame(r);

            //当前可见区域高度
            int visibleHeight = r.bottom - r.top;
            //屏幕高度
            int screenHeight = decorView.getHeight();
            //获取键盘高度
            int keypadHeight = screenHeight - visibleHeight;
            //设置阈值，超过就认为是键盘弹出
            boolean visibility =  (double) visibleHeight / screenHeight < 0.8;
            // Fires on every layout pass, not only on changes, so receivers must tolerate repeated
            // identical reports.
            if(callback != null) {
                callback.onKeyboardChanged(visibility, keypadHeight);
            }
        }
    }

    private void reset() {
    }

}
