/*
 * Maps a tapped filter cell to its filter item through the adapter and passes only that item's
 * filter type to the registered listener.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.entities.FilterItem;

class BottomFilterItemClickListener implements AdapterView.OnItemClickListener {

    final BottomFilterFragment owner;

    BottomFilterItemClickListener(BottomFilterFragment bottomFilterFragment) {
        this.owner = bottomFilterFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter lookup runs before the null check, so it happens even when no listener is
        // registered.
        FilterItem filterItem = owner.mAdapter.getFilter(position);
        if (owner.mOnFilterChangedListener != null) {
            owner.mOnFilterChangedListener.onFilterSelected(filterItem.getFilterType());
        }
    }
}
