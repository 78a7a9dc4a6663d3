package com.taobao.android.pissarro.camera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.fragment.CameraFragment;
import com.taobao.android.pissarro.util.ScreenUtils;

/**
 * The picker's camera screen, full screen: CameraFragment takes the photo, its preview hands it to the
 * open pick. Leaving without a photo cancels the pick.
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that every view created takes it.
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        ScreenUtils.setStatusBarEnabled(getWindow(), false);
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second camera.
        if (savedInstanceState == null) {
            CameraFragment fragment = new CameraFragment();
            fragment.showToolbar();
            fragment.showCloseButton();
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pick is cancelled only when the screen really closes, not when a rotation or other
        // recreation destroys it.
        if (isFinishing()) {
            // A pick already completed has no listener left to tell.
            ScreenUtils.handleCancel(this);
        }
    }
}
