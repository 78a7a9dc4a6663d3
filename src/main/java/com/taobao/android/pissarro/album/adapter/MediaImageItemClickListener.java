/*
 * Reports a click on a grid cell's image to the adapter's item-click listener, passing the
 * holder's current adapter position as both position and id, with a null parent.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

class MediaImageItemClickListener implements View.OnClickListener {

    final MediaImageAdapter.MediaImageViewHolder holder;
    final MediaImageAdapter adapter;

    MediaImageItemClickListener(MediaImageAdapter.MediaImageViewHolder mediaImageViewHolder, MediaImageAdapter mediaImageAdapter) {
        holder = mediaImageViewHolder;
        adapter = mediaImageAdapter;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        // A position below zero means the holder is no longer bound, so the click is dropped.
        if (adapter.itemClickListener != null && adapterPosition >= 0) {
            adapter.itemClickListener.onItemClick(null, v, adapterPosition, adapterPosition);
        }
    }
}
