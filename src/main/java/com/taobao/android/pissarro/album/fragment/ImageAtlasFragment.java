/*
 * Hosts the image grid under a toolbar whose album title opens a folder popup. onViewCreated sets
 * up the toolbar, puts an ImageGridFragment in the image_grid_fragment container through the
 * activity's fragment manager, and builds the popup with dismiss and item-click listeners that are
 * given this fragment. Tapping the album container sizes the popup to fill the screen below the
 * toolbar, shows it under the album name and turns the unfold arrow. An OK result for request 138
 * closes the activity with RESULT_OK, and the popup is dismissed whenever the fragment pauses.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.view.AlbumFolderPopup;
import com.taobao.android.pissarro.util.ScreenUtils;

public class ImageAtlasFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private, like the popup and arrow fields, so the listener classes in this package
     * that receive this fragment can use them.
     */
    TextView mTextAlbumView;
    AlbumFolderPopup mAlbumPopupWindow;
    TextView mTextUnfold;
    private Point mScreenPoint;
    private Toolbar mToolbar;

    /**
     * Reused buffer for getLocationOnScreen: index 0 holds x and index 1 holds y.
     */
    private int[] outLocation = new int[2];
    /**
     * Created eagerly; onViewCreated replaces it with a grid fragment already in the container, if
     * there is one.
     */
    protected ImageGridFragment mImageGridFragment = new ImageGridFragment();

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_atlas_fragment;
    }

    @Override
    public void onClick(View v) {
        mToolbar.getLocationOnScreen(outLocation);
        // Space from the toolbar's bottom edge to the screen bottom: a screen height of 1920, a
        // toolbar top at 72 and a toolbar height of 144 give 1704 pixels.
        int needHeight = mScreenPoint.y - outLocation[1] - mToolbar.getHeight();
        mAlbumPopupWindow.setHeight(needHeight);
        mAlbumPopupWindow.showBelow(mTextAlbumView);
        mTextUnfold.animate().rotation(180).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK
                && requestCode == 138) {
            // Passes RESULT_OK on to this activity's caller and closes it.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupActionBar(view);
        // State loss is allowed so the commit does not throw if the state was already saved; on a
        // re-created view the grid fragment already there is reused.
        Object existing = getActivity().getSupportFragmentManager()
                .findFragmentById(AlbumResources.Ids.image_grid_fragment);
        if (existing instanceof ImageGridFragment) {
            mImageGridFragment = (ImageGridFragment) existing;
        } else if (!mImageGridFragment.isAdded()) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(AlbumResources.Ids.image_grid_fragment, mImageGridFragment)
                    .commitAllowingStateLoss();
        }
        mAlbumPopupWindow = new AlbumFolderPopup(getActivity());
        mAlbumPopupWindow.setOnDismissListener(new ImageAtlasDismissListener(this));
        mAlbumPopupWindow.setOnItemClickListener(
                new ImageAtlasAlbumClickListener(this)
        );
        // Cached for onClick, which needs the screen height for the popup size.
        mScreenPoint = ScreenUtils.getScreenSize(getContext());
        mTextUnfold = view.findViewById(AlbumResources.Ids.unfold);
    }

    //设置顶部的toolbar
    private void setupActionBar(View view) {
        mToolbar = (Toolbar) view.findViewById(AlbumResources.Ids.toolbar);
        mToolbar.setTitleTextColor(getResources().getColor(AlbumResources.Colors.pissarro_gray));
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ViewCompat.setElevation(mToolbar, 2.0f);
        Drawable upArrow = mToolbar.getNavigationIcon();
        if (upArrow != null) {
            // Tints the navigation icon the same gray as the title; SRC_ATOP keeps the icon's
            // shape and replaces its colour.
            upArrow.setColorFilter(getResources().getColor(AlbumResources.Colors.pissarro_gray), PorterDuff.Mode.SRC_ATOP);
        }
        mTextAlbumView = view.findViewById(AlbumResources.Ids.album_name);
        view.findViewById(AlbumResources.Ids.album_container).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the popup from staying open over a paused screen.
        mAlbumPopupWindow.dismiss();
    }
}
