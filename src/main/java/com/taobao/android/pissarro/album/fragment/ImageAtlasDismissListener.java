/*
 * Turns the unfold arrow back to zero degrees each time the atlas album popup is dismissed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.widget.PopupWindow;

class ImageAtlasDismissListener implements PopupWindow.OnDismissListener {

    final ImageAtlasFragment owner;

    ImageAtlasDismissListener(ImageAtlasFragment imageAtlasFragment) {
        this.owner = imageAtlasFragment;
    }

    @Override
    public void onDismiss() {
        owner.mTextUnfold.animate().rotation(0.f).start();
    }
}
