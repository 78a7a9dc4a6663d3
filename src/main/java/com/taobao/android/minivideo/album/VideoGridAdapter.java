/*
 * Grid adapter over the activity's shared VideoInfo list. It reads the list on every call and
 * keeps no copy of its own. getView reuses a recycled cell through a ViewHolder stored in its tag,
 * then sets the thumbnail bitmap and a minutes:seconds label computed from the duration string.
 */
package com.taobao.android.minivideo.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.minivideo.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VideoGridAdapter extends BaseAdapter {

    // 填充数据的list
    List<VideoInfo> videos;
    private Context context;

    public VideoGridAdapter(Context context, List<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable across inserts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder hold = null;
        // Views are looked up only once for each new cell; a recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item, null);
            hold = new ViewHolder();
            hold.thumbnail = (ImageView) convertView.findViewById(R.id.img);
            hold.durationText = (TextView) convertView.findViewById(R.id.text);

            convertView.setTag(hold);
        } else {
            hold = (ViewHolder) convertView.getTag();
        }
        hold.thumbnail.setImageBitmap(videos.get(position).frame);

        // The duration string holds milliseconds and is cut to whole seconds: 125000 gives 125 s,
        // so minute 2 and second 125 minus 120 = 5.
        long minute = TimeUnit.SECONDS.toMinutes(Long.parseLong("" + videos.get(position).duration) / 1000);
        long second = TimeUnit.SECONDS.toSeconds(Long.parseLong("" + videos.get(position).duration) / 1000) - TimeUnit.MINUTES.toSeconds(minute);
        // %2d pads minutes to two places with a space, not a zero, while seconds get a leading
        // zero by hand, so 125 s shows as " 2:05".
        String times = String.format("%2d", minute) + ":" + (second < 10 ? "0" + second : second);
        hold.durationText.setText(times);
        return convertView;
    }

    static class ViewHolder {
        ImageView thumbnail;
        TextView durationText;
    }

}
