/*
 * Forwards a click to the color callback's onColorReset, and does nothing while no callback is
 * registered.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;

class BottomColorClickListener implements View.OnClickListener {

    final BottomColorFragment owner;

    BottomColorClickListener(BottomColorFragment bottomColorFragment) {
        this.owner = bottomColorFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.mCallback != null) owner.mCallback.onColorReset();
    }
}
