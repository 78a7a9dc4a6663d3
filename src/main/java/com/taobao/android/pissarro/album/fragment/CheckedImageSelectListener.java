/*
 * Moves the preview pager to a tapped checked image by finding that image's index in the full
 * image list.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.album.entities.MediaImage;

class CheckedImageSelectListener implements CheckedBottomFragment.CheckedImageListener {

    final ImagePreviewFragment owner;

    CheckedImageSelectListener(ImagePreviewFragment imagePreviewFragment) {
        this.owner = imagePreviewFragment;
    }

    @Override
    public void onImageChecked(MediaImage mediaImage) {
        // If the image is missing, indexOf returns -1, and ViewPager clamps it to the first page.
        owner.mViewPager.setCurrentItem(owner.mAllMediaImages.indexOf(mediaImage));
    }
}
