/*
 * Thumbnail list scroll listener that works on the shared activity fields firstVisible,
 * lastVisible, adapter and basePath. Once scrolling settles it records the visible range and scans
 * it for the first frame whose thumbnail file is missing. It passes that index and the remaining
 * count to access$2700, then refreshes the activity.
 */
package com.alibaba.triver.embed.video.video;

import android.support.v7.widget.RecyclerView;

import java.util.List;

class ThumbScrollListener extends RecyclerView.OnScrollListener {
    final VideoEditActivity activity;

    ThumbScrollListener(VideoEditActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the scan runs only after the list has
        // stopped.
        if (newState == 0) {
            this.activity.firstVisible = this.activity.layoutManager.findFirstVisibleItemPosition();
            this.activity.lastVisible = this.activity.layoutManager.findLastVisibleItemPosition();
            List list = this.activity.adapter.getItems();
            int i = this.activity.firstVisible;
            // 从第一个缺少缩略图文件的位置开始重新生成
            while (i <= this.activity.lastVisible) {
                if (!VideoUtils.fileExists(this.activity.basePath + ((VideoFrameItem) list.get(i)).getFileName())) {
                    // The count covers position i through lastVisible inclusive, e.g. i=3 and
                    // lastVisible=7 give 5; only the first gap triggers a call.
                    VideoEditActivity.access$2700(this.activity, i, this.activity.lastVisible - i + 1);
                    break;
                }
                ++i;
            }
        }

        // The refresh runs on every state change, not only on idle.
        this.activity.refresh();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
