/*
 * When the thumbnail list stops scrolling, it stores the first and last visible positions on the
 * edit activity. It then looks for the first visible item whose image file is missing and asks the
 * activity to generate thumbnails from there to the end of the visible range. updateSelection runs
 * on every scroll-state change, idle or not.
 */
package com.taobao.android.minivideo.video;

import android.support.v7.widget.RecyclerView;

import java.util.List;

class ThumbnailScrollListener extends RecyclerView.OnScrollListener {

    final VideoEditActivity activity;

    ThumbnailScrollListener(VideoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 静止时加载图片
        if (newState == 0) {
            // A state of 0 is RecyclerView's idle state, so the work runs once per stop, not on
            // every scroll step.
            activity.firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
            activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
            List videoItems = activity.adapter.getItems();
            // A file's path is the activity's thumbnailDir joined with the item's image name.
            for (int position = activity.firstVisibleItem; position <= activity.lastVisibleItem; position++) {
                VideoItem item = (VideoItem) videoItems.get(position);
                String imgPath = activity.thumbnailDir + item.getImageName();
                boolean exists = VideoUtils.isFileExists(imgPath);
                if (!exists) {
                    // Only the first gap triggers generation, covering the rest of the view. With
                    // first 3, last 8 and 5 missing, this calls generateThumbnails(5, 4), and the
                    // loop then stops.
                    activity.generateThumbnails(position, activity.lastVisibleItem - position + 1);
                    break;
                }
            }
        }
        activity.updateSelection();
    }
}
