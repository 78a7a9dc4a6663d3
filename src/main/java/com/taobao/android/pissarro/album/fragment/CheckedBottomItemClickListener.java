/*
 * Reports the checked image at the tapped row to the optional checked-change listener.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;
import android.widget.AdapterView;


class CheckedBottomItemClickListener implements AdapterView.OnItemClickListener {

    final CheckedBottomFragment owner;

    CheckedBottomItemClickListener(CheckedBottomFragment checkedBottomFragment) {
        this.owner = checkedBottomFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.mOnCheckedChangeListener != null) {
            // The position indexes mCheckedImages directly, so that list must match the adapter's
            // rows, or get throws IndexOutOfBoundsException.
            owner.mOnCheckedChangeListener.onImageChecked(owner.mCheckedImages.get(position));
        }
    }
}
