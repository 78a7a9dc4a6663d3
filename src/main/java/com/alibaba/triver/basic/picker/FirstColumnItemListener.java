/*
 * Forwards a click in the first column of a two-column picker to the fragment's selection listener
 * as a first-column pick, with the text and index of the clicked item.
 */
package com.alibaba.triver.basic.picker;

import android.view.View;

import com.alibaba.triver.basic.picker.library.adapter.ScrollPickerAdapter;

class FirstColumnItemListener implements ScrollPickerAdapter.OnItemClickListener {
    final PickerFragment fragment;

    FirstColumnItemListener(PickerFragment fragment) {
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
