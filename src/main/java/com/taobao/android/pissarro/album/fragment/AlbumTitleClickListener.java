package com.taobao.android.pissarro.album.fragment;

import android.view.View;

/**
 * This class is used
 * 1. as the click listener that shows the album popup window below the album text view
 */
class AlbumTitleClickListener implements View.OnClickListener {
    final BasicGalleryFragment fragment;

    AlbumTitleClickListener(BasicGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.mToolbar.getLocationOnScreen(fragment.mOutLocation);
        // Space from the toolbar's bottom edge to the screen bottom, e.g. a 1920 screen height,
        // toolbar top at 72 and height 168 gives 1680.
        int yOffset = fragment.mScreenPoint.y - fragment.mOutLocation[1] - fragment.mToolbar.getHeight();
        fragment.mAlbumPopupWindow.setVerticalOffset(yOffset);
        fragment.mAlbumPopupWindow.showBelow(fragment.mTextAlbumView);
        // Turns the fold arrow to point the other way while the popup is open.
        fragment.mTextUnfold.animate().rotation(180).start();
    }
}
