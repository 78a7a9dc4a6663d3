/*
 * Abstract fragment base that turns the toolbar in its inflated view into the host activity's
 * support action bar, and can slide that toolbar off the top of the screen and back. Setup runs
 * from onViewCreated, so before then the getters return null and hideActionBar or showActionBar
 * would fail. The host activity must be an AppCompatActivity, because the setup casts to it.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.util.ScreenUtils;

public abstract class ActionBarFragment extends BaseFragment {

    private Toolbar mToolbar;
    private ActionBar mActionBar;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupActionBar(view);
    }

    private void setupActionBar(View view) {
        // The id comes from getToolbarResId, which subclasses may override. The inflated view must
        // contain a Toolbar with that id, or the next line throws.
        mToolbar = (Toolbar) view.findViewById(getToolbarResId());
        mToolbar.setTitleTextColor(getResources().getColor(AlbumResources.Colors.pissarro_gray));

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        mActionBar = activity.getSupportActionBar();
        // Turning on the up arrow makes taps on it arrive as android.R.id.home, which
        // BasicGalleryFragment handles as a cancel.
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(true);

        ViewCompat.setElevation(mToolbar, 2.0f);

        // The navigation icon gets the same gray as the title. SRC_ATOP draws the colour only over
        // the icon's own pixels, so its shape is kept.
        Drawable drawable = mToolbar.getNavigationIcon();
        if (null != drawable) {
            drawable.setColorFilter(getResources().getColor(AlbumResources.Colors.pissarro_gray),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    public ActionBar getActionBar() {
        return mActionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public int getToolbarResId() {
        return AlbumResources.Ids.toolbar;
    }

    public void hideActionBar() {
        // Moves the toolbar up by its own height plus the status bar height, so it is pushed past
        // the status bar area as well and not just its own height.
        mToolbar.animate()
                .translationY(-(mToolbar.getHeight() + ScreenUtils.getStatusBarHeight(getContext())))
                .start();
    }

    public void showActionBar() {
        mToolbar.animate()
                .translationY(0.0f)
                .start();
    }
}
