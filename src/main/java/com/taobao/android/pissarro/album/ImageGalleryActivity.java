package com.taobao.android.pissarro.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.BasicGalleryFragment;
import com.taobao.android.pissarro.album.fragment.ImageGalleryFragment;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's album screen: hosts ImageGalleryFragment (the grid, preview and ensure) when several
 * images may be picked, else UnityGalleryFragment (a tap picks, or opens the crop screen), and hands it
 * the back key; with FROM_CAMERA it takes one photo with the device's camera instead. The result goes to
 * the open pick's listener.
 */
public class ImageGalleryActivity extends AppCompatActivity {
    private static final int REQUEST_CAPTURE = 131;
    private BasicGalleryFragment fragment;
    private File captured;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("FROM_CAMERA", false)) {
            captured = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
                    "pissarro_" + System.currentTimeMillis() + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captured));
            startActivityForResult(capture, REQUEST_CAPTURE);
            return;
        }
        setContentView(R.layout.pissarro_image_gallery_activity);
        fragment = PissarroManager.getInstance().getPickerConfig().isMultiple()
                ? new ImageGalleryFragment() : new UnityGalleryFragment();
        Bundle args = new Bundle();
        // The album opened from the picker's entry, not from a camera screen.
        args.putBoolean("FROM_CAMERA", false);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragment != null && fragment.onKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && captured.length() > 0) {
            List<Image> result = new ArrayList<>();
            result.add(new Image(captured.getAbsolutePath()));
            setResult(Activity.RESULT_OK);
            ScreenUtils.notifyAlbum(this, result);
        } else {
            setResult(Activity.RESULT_CANCELED);
            ScreenUtils.handleCancel(this);
        }
        finish();
    }
}
