/*
 * Computes a DiffUtil diff between the adapter's current images and a new list on a background
 * thread. On the main thread it then dispatches the changes, installs the new list and, if asked,
 * scrolls to the top.
 */
package com.taobao.android.pissarro.album.adapter;

import android.os.AsyncTask;
import android.support.v7.util.DiffUtil;

import java.util.List;

class DiffTask extends AsyncTask<Void, Integer, DiffUtil.DiffResult> {
    final MediaImageAdapter adapter;
    final List items;
    final boolean scrollToTop;
    List oldImages;

    DiffTask(MediaImageAdapter imageAdapter, List list, boolean scrollToTop) {
        adapter = imageAdapter;
        items = list;
        this.scrollToTop = scrollToTop;
    }

    @Override
    protected DiffUtil.DiffResult doInBackground(Void... params) {
        // Records which list the diff was made against, so onPostExecute can tell whether it was
        // replaced in the meantime.
        oldImages = adapter.images;
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MediaImageDiffCallback(items, oldImages), false);
        return diffResult;
    }

    @Override
    protected void onPostExecute(DiffUtil.DiffResult result) {
        super.onPostExecute(result);
        // If another update swapped adapter.images while the diff ran, the background result no
        // longer fits, so it is recomputed on the main thread against the current list.
        if (adapter.images != oldImages) {
            result = DiffUtil.calculateDiff(new MediaImageDiffCallback(items, adapter.images), false);
        }
        result.dispatchUpdatesTo(adapter);
        adapter.images = items;
        // The scroll happens only after the new list is in place.
        if (scrollToTop) {
            adapter.recyclerView.scrollToPosition(0);
        }
    }
}
