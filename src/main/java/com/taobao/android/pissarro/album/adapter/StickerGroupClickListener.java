/*
 * Selects the clicked sticker group by passing the holder's current adapter position to
 * StickerGroupAdapter.setSelectedIndex, which redraws the tabs and notifies its listener if the
 * index changed.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;

class StickerGroupClickListener implements View.OnClickListener {
    final StickerGroupAdapter.StickerGroupViewHolder holder;
    final StickerGroupAdapter adapter;

    StickerGroupClickListener(StickerGroupAdapter.StickerGroupViewHolder stickerGroupViewHolder,
                              StickerGroupAdapter stickerGroupAdapter) {
        this.holder = stickerGroupViewHolder;
        adapter = stickerGroupAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.setSelectedIndex(holder.getAdapterPosition());
    }
}
