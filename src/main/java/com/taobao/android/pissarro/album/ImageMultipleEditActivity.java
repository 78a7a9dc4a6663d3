package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;

/**
 * The editor's screen for the images in PREVIEW_CHECKED: hosts ImageMultipleEditFragment, which hands the
 * saved image's path back (IMAGE_PATH).
 */
public class ImageMultipleEditActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_image_gallery_activity);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new ImageMultipleEditFragment()).commit();
    }
}
