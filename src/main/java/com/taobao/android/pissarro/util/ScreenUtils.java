package com.taobao.android.pissarro.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.external.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker screens' ends: the chosen images or the cancel go to the open pick's listener.
 */
public class ScreenUtils {

    /**
     * The listener is told once and dropped, so a second call reaches no one.
     */
    public static void notifyAlbum(Context context, List<Image> images) {
        ServiceImpl.complete(images);
    }

    /** One chosen image, by its file path. */
    public static void notifyAlbumPath(Context context, String path) {
        // A fresh list of one is built, so the listener may keep or change it.
        List<Image> images = new ArrayList<>();
        images.add(new Image(path));
        ServiceImpl.complete(images);
    }

    public static void handleCancel(Activity activity) {
        ServiceImpl.cancel();
    }

    /** Album covers are file paths (the DATA column), not content URIs. */
    public static boolean shouldUseContentUri() {
        return false;
    }

    /** A cancel from a screen that has no activity of its own to end. */
    public static void onPickerCancelled(Context context) {
        ServiceImpl.cancel();
    }

    /** The screen's width and height in pixels. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        return point;
    }

    /** The status bar's height as the system dimension gives it (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the platform package. An id of 0 means it was not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Shows or hides the status bar over a full-screen layout. */
    public static void setStatusBarEnabled(Window window, boolean enable) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the fullscreen bit is toggled. Any other system UI flags already on the decor view
        // stay as they are.
        decor.setSystemUiVisibility(enable ? flags & ~View.SYSTEM_UI_FLAG_FULLSCREEN : flags | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Gives the status bar back to the app after a full-screen page (the camera) closes. */
    public static void restoreScreen(Activity activity) {
        setStatusBarEnabled(activity.getWindow(), true);
    }

    /** The original-image mode is never turned off. */
    public static boolean isAdaptiveDisabled() {
        return false;
    }
}
