/*
 * Forwards a click in a single-column picker to the selection listener as a first-column pick, so
 * its result fills the same Selection fields as the first column of two.
 */
package com.alibaba.triver.basic.picker;

import android.view.View;

import com.alibaba.triver.basic.picker.library.adapter.ScrollPickerAdapter;

class SingleColumnItemListener implements ScrollPickerAdapter.OnItemClickListener {
    final PickerFragment fragment;

    SingleColumnItemListener(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView) {
        PickerItem item = (PickerItem) itemView.getTag();
        if (fragment.selectionListener != null) {
            fragment.selectionListener.onItemSelected(true, item.text, item.index);
        }
    }
}
