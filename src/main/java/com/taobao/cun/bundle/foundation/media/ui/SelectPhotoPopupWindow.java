/*
 * Drives photo selection for a host activity. setParam stores the limits and the callback, then
 * showAtBottomOnScreen opens the camera or the album directly, or shows three buttons. Each launch
 * registers this window as the host's activity-result listener. onActivityResult gathers the
 * camera file path, or the photos returned under selectedPhotos, into one list. That list goes to
 * SelectPhotoManager together with the size cap and callback. setParam must run before anything is
 * shown or tapped, because every path uses callback.
 */
package com.taobao.cun.bundle.foundation.media.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taobao.cun.bundle.foundation.media.enumeration.MediaType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityResultCallback;
import unnamed.ActivityResultHost;
import unnamed.MediaPickerUtils;
import unnamed.SelectPhotoManager;
import unnamed.StoragePermissionUtils;
import unnamed.UploadCallback;

/**
 * The bottom sheet of PhotoPicker.selectPhotos: take a photo, pick from the album, or cancel. Mode 1
 * goes straight to the camera and mode 2 straight to the album. The chosen photos are turned into
 * PhotoIds by SelectPhotoManager and reported to the callback; cancelling reports onStart (nothing
 * chosen).
 */
public class SelectPhotoPopupWindow<Activity_T extends Activity & ActivityResultHost> extends PopupWindow
    implements ActivityResultCallback {
    /**
     * These request codes let onActivityResult ignore results that belong to other requests of the
     * same host.
     */
    public static final int REQUEST_TAKE_PHOTO = 2001;
    public static final int REQUEST_PICK_PHOTOS = 2002;
    /**
     * The details picker writes its chosen photos under this key, and onActivityResult reads them
     * back from it.
     */
    public static final String EXTRA_SELECTED_PHOTOS = "selectedPhotos";

    /**
     * Typed as both Activity and ActivityResultHost, so it can launch intents, provide the window
     * the sheet is anchored to, and accept result listeners.
     */
    private final Activity_T activity;
    private int maxPhotoCount;
    private PhotoSize maxPhotoSize;
    private int selectPhotoMode;
    private UploadCallback callback;
    /**
     * The file the camera is asked to write. It is kept so the REQUEST_TAKE_PHOTO result can check
     * that the file exists.
     */
    private File cameraFile;

    public SelectPhotoPopupWindow(@NonNull Activity_T activity) {
        super(activity);
        this.activity = activity;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(button("拍照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before each action, so it is already gone when the camera
                // or album opens or the callback runs.
                dismiss();
                takePhoto();
            }
        }));
        content.addView(button("从相册选择", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                pickPhotos();
            }
        }));
        content.addView(button("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onStart();
            }
        }));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setParam(int maxPhotoCount, @Nullable PhotoSize maxPhotoSize, int selectPhotoMode,
                         @NonNull UploadCallback callback) {
        this.maxPhotoCount = maxPhotoCount;
        this.maxPhotoSize = maxPhotoSize;
        this.selectPhotoMode = selectPhotoMode;
        this.callback = callback;
    }

    public void showAtBottomOnScreen() {
        // Modes 1 and 2 skip the sheet. Any other value, including 0, shows it anchored to the
        // bottom of the decor view.
        if (selectPhotoMode == 1) {
            takePhoto();
        } else if (selectPhotoMode == 2) {
            pickPhotos();
        } else {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void takePhoto() {
        File dir = StoragePermissionUtils.getMediaFile(activity, MediaType.PHOTO, "Temp");
        // Without a storage directory the camera is never opened, and the callback gets the error
        // instead.
        if (dir == null) {
            callback.onError(10000, "存储不可用");
            return;
        }
        // The millisecond timestamp keeps captures taken in different milliseconds from sharing a
        // file name.
        cameraFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        // The listener is registered before launching so the result can come back to this window.
        activity.addOnActivityResultListener(this);
        MediaPickerUtils.takePhoto(activity, Uri.fromFile(cameraFile), REQUEST_TAKE_PHOTO);
    }

    private void pickPhotos() {
        activity.addOnActivityResultListener(this);
        MediaPickerUtils.openPhotoFolder(activity, REQUEST_PICK_PHOTOS, maxPhotoCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_PHOTOS) {
            return;
        }
        List<Object> raw = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera's result intent is not read. Success means the file the camera was
                // given now exists, and an OK result with no file yields an empty list.
                if (cameraFile != null && cameraFile.exists()) {
                    raw.add(cameraFile.getAbsolutePath());
                }
            } else if (data != null) {
                ArrayList<? extends android.os.Parcelable> photos = data.getParcelableArrayListExtra(EXTRA_SELECTED_PHOTOS);
                if (photos != null) {
                    // raw holds either the single camera path string or the picked Parcelable
                    // beans, never both, because each request fills only its own branch.
                    raw.addAll(photos);
                }
            }
        }
        // An empty list (cancelled or nothing chosen) reaches the callback as onStart. Chosen
        // photos are kept in the unencrypted photo store (ExternalPhoto).
        SelectPhotoManager.getInstance().submit(raw, maxPhotoSize, callback, false);
    }

    @Override
    public boolean isNeedRemoveAfterInvoke() {
        return true;
    }
}
