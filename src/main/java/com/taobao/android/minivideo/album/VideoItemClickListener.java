/*
 * Grid tap handler: it takes the tapped VideoInfo from the adapter, passes its path to
 * broadcastVideoModel under the select_video_info action, and then finishes the picker. The
 * broadcast goes out before finish is called.
 */
package com.taobao.android.minivideo.album;

import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final SelectVideoActivity activity;

    VideoItemClickListener(SelectVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoInfo item = (VideoInfo) this.activity.adapter.getItem(position);
        String action = "select_video_info";
        SelectVideoActivity selectVideoActivity = this.activity;
        selectVideoActivity.broadcastVideoModel(action, item.path);
        this.activity.finish();
    }
}
