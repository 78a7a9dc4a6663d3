/*
 * Places a floating view, inflated from a layout, inside a given ViewGroup and wires its drag,
 * click and lifecycle handling. Both methods follow the same order: add with wrap-content params,
 * measure with unspecified specs to learn its natural size before any layout pass, then set
 * margins on that same params object, attach a drag listener, a click delegate given the listener
 * both weakly and directly, and a new FloatBallLifecycleCallbacks on the application. They differ
 * only in the start position and in which drag and click classes they use.
 */
package com.alibaba.triver.tools;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * 添加悬浮窗
 */
public class FloatingViewHelper {

    /**
     * Static, so one set of drag and visibility state is shared by every floating view added
     * through this class.
     */
    static boolean isDragging;
    static float dragStartY;
    static float dragStartX;
    public static boolean isShown;
    static boolean isVisible;

    public static void addFloatingView(final Application application, final int layoutId, final ViewGroup root,
                                       final View.OnClickListener listener) {
        final WeakReference<View.OnClickListener> listenerWeakRef = new WeakReference<View.OnClickListener>(listener);
        final WindowManager windowManager = (WindowManager)application.getSystemService(Context.WINDOW_SERVICE);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final View floatingBallView = LayoutInflater.from(application).inflate(layoutId, null);
        root.addView(floatingBallView, params);
        //init margin
        floatingBallView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Right edge, vertical middle: on a 1080 by 1920 display a 120-pixel-wide view gets
        // leftMargin 960 and topMargin 960.
        params.leftMargin = windowManager.getDefaultDisplay().getWidth() - floatingBallView.getMeasuredWidth();
        params.topMargin = windowManager.getDefaultDisplay().getHeight() / 2;
        floatingBallView.setOnTouchListener(new FloatBallDragListener(floatingBallView));
        floatingBallView.setOnClickListener(new WeakRefClickDelegate(listenerWeakRef, listener));
        // Each call registers one more callbacks instance on the application.
        application.registerActivityLifecycleCallbacks(new FloatBallLifecycleCallbacks());
    }

    public static void addFloatingViewAtTop(final Application application, final int layoutId, final ViewGroup root,
                                            final View.OnClickListener listener) {
        final WeakReference<View.OnClickListener> listenerWeakRef = new WeakReference<View.OnClickListener>(listener);
        final WindowManager windowManager = (WindowManager)application.getSystemService(Context.WINDOW_SERVICE);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        final View floatingBallView = LayoutInflater.from(application).inflate(layoutId, null);
        root.addView(floatingBallView, params);
        //init margin
        floatingBallView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The left margin stays 0 and the top margin is twice the view's width, so a
        // 120-pixel-wide view starts 240 pixels down.
        params.topMargin = floatingBallView.getMeasuredWidth() * 2;
        floatingBallView.setOnTouchListener(new FloatViewDragListener(floatingBallView));
        floatingBallView.setOnClickListener(new WeakRefClickListener(listenerWeakRef, listener));
        application.registerActivityLifecycleCallbacks(new FloatBallLifecycleCallbacks());
    }

}
