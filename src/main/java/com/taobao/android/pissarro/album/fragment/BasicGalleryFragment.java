/*
 * Gallery fragment that sets up the album-name header, a folder popup and the toolbar, then makes
 * sure an image grid fragment sits in the image_grid_fragment container. The back key, passed in
 * by the host through onKeyDown, and the toolbar home button both go to handleCancelAction. That
 * method finishes the activity and, unless the FROM_CAMERA argument is true, first reports the
 * cancel through ScreenUtils. Album title clicks and the popup's dismiss and item events go to
 * separate listener classes that each receive this fragment.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.view.AlbumFolderPopup;
import com.taobao.android.pissarro.util.ScreenUtils;

public class BasicGalleryFragment extends ActionBarFragment {

    TextView mTextAlbumView;
    AlbumFolderPopup mAlbumPopupWindow;
    TextView mTextUnfold;
    Point mScreenPoint;
    int[] mOutLocation = new int[2];
    /**
     * Shadows the toolbar held by ActionBarFragment. Both are looked up by the same toolbar id, so
     * with the default getToolbarResId they refer to the same view.
     */
    Toolbar mToolbar;
    /**
     * Created eagerly, but onViewCreated replaces it with any grid fragment already in the
     * container, so read it only after that.
     */
    protected ImageGridFragment mImageGridFragment = new ImageGridFragment();
    private boolean mFromCameraActivity;

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_image_gallery_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag the fragment would not receive onOptionsItemSelected, and the home
        // button would not reach handleCancelAction.
        setHasOptionsMenu(true);
        setupView(view);

        // The arguments bundle must be present or this throws. A missing key reads as false, which
        // keeps the cancel report in handleCancelAction.
        mFromCameraActivity = getArguments().getBoolean("FROM_CAMERA");
        // Added to the activity's manager, not the child manager, so it is not removed with this
        // fragment; on a re-created view the grid fragment already there is reused.
        Object existing = getFragmentManager().findFragmentById(AlbumResources.Ids.image_grid_fragment);
        if (existing instanceof ImageGridFragment) {
            mImageGridFragment = (ImageGridFragment) existing;
        } else if (!mImageGridFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .add(AlbumResources.Ids.image_grid_fragment, mImageGridFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void setupView(View view) {
        mToolbar = (Toolbar) view.findViewById(AlbumResources.Ids.toolbar);
        ActionBar actionBar = getActionBar();
        // The title is set but not displayed because showing it is turned off here. The album name
        // view carries the visible heading.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setTitle(getString(AlbumResources.Strings.pissarro_all_photos));
        mTextAlbumView = (TextView) view.findViewById(AlbumResources.Ids.album_name);
        view.findViewById(AlbumResources.Ids.album_container)
                .setOnClickListener(new AlbumTitleClickListener(this));
        mAlbumPopupWindow = new AlbumFolderPopup(getActivity());
        mAlbumPopupWindow.setOnDismissListener(new BasicGalleryDismissListener(this));
        mAlbumPopupWindow.setOnItemClickListener(new BasicGalleryAlbumClickListener(this));
        mScreenPoint = ScreenUtils.getScreenSize(getContext());
        mTextUnfold = (TextView) view.findViewById(AlbumResources.Ids.unfold);
    }

    private void handleCancelAction() {
        if (!mFromCameraActivity) {
            ScreenUtils.onPickerCancelled(getContext());
        }
        getActivity().finish();
    }

    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleCancelAction();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            handleCancelAction();
        }
        // Home is acted on but not reported as consumed; the superclass result is returned
        // unchanged.
        return super.onOptionsItemSelected(item);
    }
}
