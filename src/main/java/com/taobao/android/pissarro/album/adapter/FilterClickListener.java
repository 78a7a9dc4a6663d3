/*
 * Turns a click on a filter item into an item-click callback and a selection change on
 * BottomFilterAdapter, reading the view holder from the clicked view's tag.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

import com.taobao.android.pissarro.album.entities.FilterItem;

class FilterClickListener implements View.OnClickListener {
    final BottomFilterAdapter adapter;

    FilterClickListener(BottomFilterAdapter bottomFilterAdapter) {
        adapter = bottomFilterAdapter;
    }

    @Override
    public void onClick(View view) {
        BottomFilterAdapter.FilterViewHolder holder = (BottomFilterAdapter.FilterViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to an item, so the click is
        // ignored.
        if (position < 0) return;
        if (adapter.itemClickListener != null) {
            // The parent is null and the position also serves as the id.
            adapter.itemClickListener.onItemClick(null, view, position, position);
        }
        FilterItem filterItem = adapter.getFilter(position);
        adapter.setSelectedFilter(filterItem.getFilterType());
    }
}
