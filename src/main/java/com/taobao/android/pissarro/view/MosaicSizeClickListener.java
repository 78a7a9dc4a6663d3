/*
 * Forwards each click to its owning MosaicSizeView. The clicked view must be a RoundView, or the
 * cast throws ClassCastException.
 */
package com.taobao.android.pissarro.view;

import android.view.View;

/**
 * Moves the highlight to the tapped size.
 */
class MosaicSizeClickListener implements View.OnClickListener {
    final MosaicSizeView owner;

    MosaicSizeClickListener(MosaicSizeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHighLight((RoundView) v);
    }
}
