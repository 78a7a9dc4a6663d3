/*
 * Turns a click in the mosaic panel into onMosaicReset on the registered callback, and is ignored
 * while none is registered.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;

class BottomMosaicClickListener implements View.OnClickListener {

    final BottomMosaicFragment owner;

    BottomMosaicClickListener(BottomMosaicFragment bottomMosaicFragment) {
        this.owner = bottomMosaicFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.mCallback != null) owner.mCallback.onMosaicReset();
    }
}
