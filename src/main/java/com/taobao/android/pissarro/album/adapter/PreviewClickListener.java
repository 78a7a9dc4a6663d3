/*
 * Forwards a click on a BottomPreviewAdapter cell to that adapter's item-click listener, with the
 * holder's adapter position as both position and id and a null parent.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final BottomPreviewAdapter.BottomViewHolder holder;
    final BottomPreviewAdapter adapter;

    PreviewClickListener(BottomPreviewAdapter.BottomViewHolder bottomViewHolder, BottomPreviewAdapter bottomPreviewAdapter) {
        holder = bottomViewHolder;
        adapter = bottomPreviewAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            // The position is read at click time, so it reflects any moves made since the cell was
            // bound.
            adapter.itemClickListener.onItemClick(null, view, holder.getAdapterPosition(), holder.getAdapterPosition());
        }
    }
}
