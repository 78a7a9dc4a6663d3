/*
 * Turns the unfold arrow back to zero degrees each time the album popup is dismissed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.widget.PopupWindow;

class BasicGalleryDismissListener implements PopupWindow.OnDismissListener {

    final BasicGalleryFragment owner;

    BasicGalleryDismissListener(BasicGalleryFragment basicGalleryFragment) {
        this.owner = basicGalleryFragment;
    }

    @Override
    public void onDismiss() {
        // The rotation is animated from its current angle rather than set at once.
        owner.mTextUnfold.animate().rotation(0.f).start();
    }
}
