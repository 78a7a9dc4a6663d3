/*
 * Connects a sticker grid page to the pager's selection listener: the clicked position in the
 * StickerAdapter is turned into its Paster and passed to PasterPagerAdapter's
 * PasterSelectListener, if one is set.
 */
package com.taobao.android.pissarro.album.adapter;

import android.view.View;
import android.widget.AdapterView;

class PasterItemClickListener implements AdapterView.OnItemClickListener {
    final PasterPagerAdapter adapter;
    final StickerAdapter stickerAdapter;

    PasterItemClickListener(PasterPagerAdapter pagerAdapter, StickerAdapter adapter) {
        this.adapter = pagerAdapter;
        this.stickerAdapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.listener != null) {
            adapter.listener.onPasterSelected(stickerAdapter.getPaster(position));
        }
    }
}
