/*
 * Decodes the image whose path arrives in the intent, downscaled so its longer side is about 2048
 * pixels at most, and hands it to the crop fragment. The activity serves as the fragment's crop
 * callback. A lifecycle listener on the fragment manager closes the screen as canceled when the
 * fragment is destroyed while the activity is still running. A failed decode or a failed write
 * also ends the screen as canceled.
 */
package com.taobao.android.pissarro.album;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.ImageCropFragment;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The picker's crop screen for the image at IMAGE_PATH: hosts ImageCropFragment; the cropped image is
 * written as a JPEG into the cache and handed over (RESULT_OK); the fragment's cancel ends the screen
 * with RESULT_CANCELED.
 */
public class ImageClipActivity extends FragmentActivity implements ImageCropFragment.CropCallback {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so the window and the fragment's views are
        // created with it.
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_image_gallery_activity);
        Bitmap source = decode(getIntent().getStringExtra("IMAGE_PATH"));
        if (source == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        ImageCropFragment fragment = ImageCropFragment.newInstance();
        fragment.setSourceBitmap(source);
        fragment.setCallback(this);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new CropClosedCallbacks(this), false);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        File dir = new File(getCacheDir(), "pissarro");
        dir.mkdirs();
        // nanoTime gives crops made one after another distinct file names in the same cache
        // folder.
        File out = new File(dir, "crop_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        setResult(Activity.RESULT_OK);
        ScreenUtils.notifyAlbumPath(this, out.getAbsolutePath());
        finish();
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Doubles the power-of-two sample until the longer side fits. For a 5000x3000 photo,
        // 5000/2 = 2500 is still too big, then 5000/4 = 1250, so the sample is 4. An unreadable
        // file reports -1 bounds and keeps sample 1, and the second decode then returns null.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The crop fragment gone without a crop (its cancel) ends the screen. */
    static class CropClosedCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        final Activity activity;

        CropClosedCallbacks(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            // Skipped once the activity is finishing, so the fragment torn down by a successful
            // finish does not overwrite RESULT_OK with RESULT_CANCELED.
            if (!activity.isFinishing()) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        }
    }
}
