package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;

/**
 * The editor's screen for the images in PREVIEW_CHECKED (or IMAGE_PATH, or the camera's RUNTIME_BITMAP):
 * hosts ImageMultipleEditFragment, which hands the saved image's path back (IMAGE_PATH). The fragment
 * fills the window's content, so the editor's bars keep their own containers.
 */
public class ImageMultipleEditActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme goes before super.onCreate so the window takes it.
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        // No layout of its own: the fragment is placed straight into the window's content frame.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ImageMultipleEditFragment()).commit();
    }
}
