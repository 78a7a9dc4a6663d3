/*
 * Forwards a click in the second column of a two-column picker to the fragment's selection
 * listener, passing false as the column flag together with the clicked item's text and index.
 */
package com.alibaba.triver.basic.picker;

import android.view.View;

import com.alibaba.triver.basic.picker.library.adapter.ScrollPickerAdapter;

class SecondColumnItemListener implements ScrollPickerAdapter.OnItemClickListener {
    final PickerFragment fragment;

    SecondColumnItemListener(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView) {
        PickerItem item = (PickerItem) itemView.getTag();
        if (fragment.selectionListener != null) {
            fragment.selectionListener.onItemSelected(false, item.text, item.index);
        }
    }
}
