/*
 * Forwards a sticker image click to StickerAdapter's item-click listener, giving the holder's
 * current adapter position as both position and id and null as the parent view.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

class StickerClickListener implements View.OnClickListener {
    final StickerAdapter.StickerViewHolder holder;
    final StickerAdapter adapter;

    StickerClickListener(StickerAdapter.StickerViewHolder stickerViewHolder, StickerAdapter stickerAdapter) {
        this.holder = stickerViewHolder;
        adapter = stickerAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getAdapterPosition());
        }
    }

}
