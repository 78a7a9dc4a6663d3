package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.BasicGalleryFragment;
import com.taobao.android.pissarro.album.fragment.ImageGalleryFragment;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;

/**
 * The picker's album screen: hosts ImageGalleryFragment (the grid, preview and ensure) when several
 * images may be picked, else UnityGalleryFragment (a tap picks, or opens the crop screen), and hands it
 * the back key. The result goes to the open pick's listener.
 */
public class ImageGalleryActivity extends AppCompatActivity {
    private BasicGalleryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_image_gallery_activity);
        // Chosen from the picker config when the screen is created: several images give the grid
        // with preview, else the single-pick fragment.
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
        // The fragment sees the key first; only keys it doesn't consume reach the default
        // handling.
        if (fragment != null && fragment.onKeyDown(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
