package com.alibaba.cun.profile.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the ID card camera for one side; the photo comes back to the activity's onActivityResult with
 * result code {@link CameraActivity#RESULT_CODE}, "take_type" and "image_path".
 */
public class CameraLauncher {
    public static final int REQUEST_CODE = 16;

    private final Activity activity;

    private CameraLauncher(Activity activity) {
        this.activity = activity;
    }

    public static CameraLauncher getInstance(Activity activity) {
        // Each call returns a new launcher holding the given activity, and nothing is shared
        // between calls.
        return new CameraLauncher(activity);
    }

    /**
     * @param takeType 1 the front side, 2 the back side
     */
    public void launch(int takeType) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(CameraActivity.TAKE_TYPE, takeType);
        // A saved photo arrives with request code 16 and result code 17. Leaving with back gives
        // RESULT_CANCELED instead.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
