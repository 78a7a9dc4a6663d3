/*
 * Forwards a click on a grid cell's check view to the adapter's onItemCheckToggled together with
 * the holder, from which the adapter reads the cell's current position.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

class MediaImageClickListener implements View.OnClickListener {
    final MediaImageAdapter.MediaImageViewHolder holder;
    final MediaImageAdapter adapter;

    MediaImageClickListener(MediaImageAdapter.MediaImageViewHolder mediaImageViewHolder, MediaImageAdapter mediaImageAdapter) {
        holder = mediaImageViewHolder;
        adapter = mediaImageAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemCheckToggled(holder.checkView, holder);
    }

}
