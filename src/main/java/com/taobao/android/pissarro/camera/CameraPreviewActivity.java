/*
 * Reads the photo from BitmapCache's second slot and closes at once if it is missing or recycled.
 * Confirm writes it as a quality-90 JPEG to a timestamped file in the external cache directory, or
 * the internal one when there is none. It then sets RESULT_OK and passes the file's path to
 * ScreenUtils; any other click just finishes.
 */
package com.taobao.android.pissarro.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.util.ScreenUtils;
import com.taobao.android.pissarro.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the camera's photo (BitmapCache's second slot): confirm saves it as a JPEG and hands its path to
 * the open pick (result OK), cancel goes back to the camera to take another.
 */
public class CameraPreviewActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_camera_preview_activity);
        Bitmap bitmap = BitmapCache.getSecondBitmap();
        // Checked before any view is bound, so a recycled bitmap is never drawn.
        if (bitmap == null || BitmapCache.isBitmapRecycled(bitmap)) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            // getExternalCacheDir returns null when shared storage is unavailable, so the app's
            // internal cache is used instead.
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            // The millisecond time keeps file names apart across saves.
            File file = new File(dir, "pissarro_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The try-with-resources block closes the stream even when compress throws.
                BitmapCache.getSecondBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                ToastUtil.showToast(this, e.getMessage());
                // On failure the screen stays open with the error message shown, and no result is
                // set.
                return;
            }
            setResult(Activity.RESULT_OK);
            ScreenUtils.notifyAlbumPath(this, file.getAbsolutePath());
        }
        // Cancel only finishes the activity and sets no result.
        finish();
    }
}
