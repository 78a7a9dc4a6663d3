package com.taobao.android.pissarro.external;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taobao.android.pissarro.ImageChoiceActivity;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.ImageGalleryActivity;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.camera.CameraActivity;

import java.util.List;

/**
 * Opens the picker screens; the open pick's config goes to PissarroManager, its listener is kept until
 * its result is told.
 */
public class ServiceImpl implements PissarroService {
    /**
     * This is static, so the process holds one listener. A new pick replaces an earlier listener
     * that was never told, and that listener then hears nothing.
     */
    private static PickListener sListener;
    private final Context mContext;

    public ServiceImpl(Context context) {
        mContext = context;
    }

    @Override
    public void openAlbum(AlbumConfig config, PickListener listener) {
        keep(config, listener);
        open(mContext, false);
    }

    @Override
    public void openCamera(AlbumConfig config, PickListener listener) {
        keep(config, listener);
        open(mContext, true);
    }

    @Override
    public void openCameraOrAlbum(AlbumConfig config, PickListener listener) {
        keep(config, listener);
        start(mContext, new Intent(mContext, ImageChoiceActivity.class));
    }

    /** Opens the editor on the image at the path (as the single gallery does with editing on). */
    @Override
    public void editPicture(AlbumConfig config, String path, PickListener listener) {
        keep(config, listener);
        Intent intent = new Intent(mContext, ImageMultipleEditActivity.class);
        intent.putExtra("IMAGE_PATH", path);
        start(mContext, intent);
    }

    /** The host is going away: the open pick's listener is let go. */
    @Override
    public void onDestory() {
        // A later complete or cancel then reaches no one.
        sListener = null;
    }

    /**
     * The screen opens from the given activity, so no new-task flag is added. The config and
     * listener already kept stay in place.
     */
    public static void onCameraChosen(Activity activity) {
        open(activity, true);
    }

    public static void onGalleryChosen(Activity activity) {
        open(activity, false);
    }

    /** Tells the open pick's listener the chosen images; the pick ends. */
    public static void complete(List<Image> images) {
        // The listener is cleared before it is called. A second call then does nothing, and a new
        // pick started from inside onComplete keeps its own listener.
        PickListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onComplete(images);
        }
    }

    /** Tells the open pick's listener it was cancelled; the pick ends. */
    public static void cancel() {
        // As in complete, the listener is cleared first, so the pick ends only once.
        PickListener listener = sListener;
        sListener = null;
        if (listener != null) {
            listener.onCancel();
        }
    }

    private static void keep(AlbumConfig config, PickListener listener) {
        // A new pick starts without the original-image choice of an earlier one (display mode 1 turns it on).
        PissarroManager.getInstance().setAdaptiveEnabled(false);
        // The config is stored before any screen starts, because screens and DeviceUtils read it
        // from PissarroManager.
        PissarroManager.getInstance().setPickerConfig(config);
        sListener = listener;
    }

    private static void open(Context context, boolean camera) {
        start(context, new Intent(context, camera ? CameraActivity.class : ImageGalleryActivity.class));
    }

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from a non-activity context without
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
