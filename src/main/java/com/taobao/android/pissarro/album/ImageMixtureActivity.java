package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.album.behavior.TargetBehavior;
import com.taobao.android.pissarro.album.fragment.BasicGalleryFragment;
import com.taobao.android.pissarro.album.fragment.CameraFragment;
import com.taobao.android.pissarro.album.fragment.ImageGalleryFragment;
import com.taobao.android.pissarro.util.ScreenUtils;

/**
 * Camera and album on one screen: the camera fills it, the album lies below it and rises to its target
 * offset when the camera's album button is tapped; dragging it down past twice that offset lets it fall back.
 */
public class ImageMixtureActivity extends AppCompatActivity {

    /**
     * A field so the posted runnable can reach it after onCreate.
     */
    TargetBehavior targetBehavior;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.Pissarro_Page_Activity);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_image_mixture_activity);

        final View album = findViewById(R.id.mixture_album);
        // The target offset is a quarter of the screen height: on a 1920 px screen it is 480 px,
        // and dragging past 960 px lets the album fall back.
        targetBehavior = new TargetBehavior(this, ScreenUtils.getScreenSize(this).y / 4);
        ((CoordinatorLayout.LayoutParams) album.getLayoutParams()).setBehavior(targetBehavior);

        CameraFragment camera = new CameraFragment();
        camera.setOnAlbumClicklistener(new CameraFragmentBridge(this));
        camera.showCloseButton();
        BasicGalleryFragment gallery = new ImageGalleryFragment();
        Bundle args = new Bundle();
        // Tells the album it sits under the camera, unlike the one opened from the picker's entry.
        args.putBoolean("FROM_CAMERA", true);
        gallery.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mixture_camera, camera)
                .add(R.id.mixture_album, gallery)
                .commit();
        // The album starts out of sight, below the camera.
        album.post(new Runnable() {
            @Override
            public void run() {
                // Posted, so it runs after onCreate has returned and the fragments have been
                // added.
                targetBehavior.animateToBottom();
            }
        });
    }
}
