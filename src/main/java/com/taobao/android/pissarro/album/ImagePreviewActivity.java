/*
 * Forwards the launching intent's extras unchanged as the preview fragment's arguments, and lets
 * the fragment decide what back does.
 */
package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.ImagePreviewFragment;

/**
 * The picker's preview screen: hosts ImagePreviewFragment with the intent's extras (PREVIEW_ALL,
 * PREVIEW_CHECKED, PREVIEW_POSITION) and hands it the back key.
 */
public class ImagePreviewActivity extends AppCompatActivity {
    private ImagePreviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_image_gallery_activity);
        // A launch without extras still gets an empty bundle, so the fragment receives arguments
        // rather than null.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        fragment = ImagePreviewFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the fragment's handling finishes it.
        fragment.onBackPressed();
    }
}
