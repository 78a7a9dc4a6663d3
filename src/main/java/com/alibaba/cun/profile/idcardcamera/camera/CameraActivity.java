/*
 * Builds its screen in code: a CameraPreview filling the frame, with a take button at the bottom
 * centre. A tap asks the preview for a photo with a CameraCropListener bound to this activity.
 * onCropResult writes a given bitmap as a PNG in the app's files directory, named after the card
 * side, then finishes with the path. The side comes from the launching intent and is echoed back
 * in the result.
 */
package com.alibaba.cun.profile.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.cun.profile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Takes the photo of one side of the ID card and hands its file back: result code {@link #RESULT_CODE}
 * with "take_type" and "image_path".
 */
public class CameraActivity extends Activity implements View.OnClickListener {
    /**
     * The result code is 17, not RESULT_OK, so callers must compare against this constant in
     * onActivityResult.
     */
    public static final int RESULT_CODE = 17;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";

    private int takeType;
    private CameraPreview preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without the extra is treated as side 1.
        takeType = getIntent().getIntExtra(TAKE_TYPE, 1);
        FrameLayout root = new FrameLayout(this);
        preview = new CameraPreview(this);
        root.addView(preview);
        TextView take = new TextView(this);
        take.setId(R.id.camera_take);
        take.setText(R.string.profile_camera_take);
        take.setOnClickListener(this);
        root.addView(take, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.camera_take) {
            preview.takePhoto(new CameraCropListener(this));
        }
    }

    /**
     * Keeps the cropped photo in the app's files and returns its path.
     */
    public void onCropResult(Bitmap bitmap) {
        // A null bitmap, or an activity already finishing, writes nothing and sets no result.
        if (bitmap == null || isFinishing()) {
            return;
        }
        // The name depends only on the side, so a new photo overwrites the last one of that side;
        // side 2 always lands in idcard_2.png.
        File file = new File(getFilesDir(), "idcard_" + takeType + ".png");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // On a write failure, a new CameraCropListener is handed null and the method returns
            // without setting a result or finishing.
            new CameraCropListener(this).onCropped(null);
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(TAKE_TYPE, takeType);
        data.putExtra(IMAGE_PATH, file.getAbsolutePath());
        // The result is set before finish so it is delivered with this activity's close.
        setResult(RESULT_CODE, data);
        finish();
    }
}
