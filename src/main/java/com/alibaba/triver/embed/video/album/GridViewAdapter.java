/*
 * Fills a grid with video thumbnails, one cell per VideoInfo in the list, and uses the position as
 * each cell's id. getView reuses recycled cells through a ViewHolder kept in the view tag. It then
 * sets the frame bitmap and a minutes:seconds label built from duration.
 */
package com.alibaba.triver.embed.video.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.R;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    List<VideoInfo> videoInfos;

    // 构造函数
    public GridViewAdapter( Context c,List<VideoInfo> videoInfos) {
        mContext = c;
        this.videoInfos = videoInfos;
    }

    // 获取视频的个数
    public int getCount() {
        return videoInfos.size();
    }

    // 获取指定位置的视频信息
    public Object getItem(int position) {
        return videoInfos.get(position);
    }

    // 获取条目ID（即位置）
    public long getItemId(int position) {
        return position;
    }


    static class ViewHolder {
        ImageView thumbnail;
        TextView durationText;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh cell is inflated and searched with findViewById. A recycled cell hands back
        // its holder from the tag and skips both steps.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.triver_gridview_item, null);
            mHolder = new ViewHolder();
            mHolder.thumbnail = (ImageView) convertView.findViewById(R.id.trv_img);
            mHolder.durationText = (TextView) convertView.findViewById(R.id.trv_text);
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder) convertView.getTag();
        }
        mHolder.thumbnail.setImageBitmap(videoInfos.get(position).frame);

        // duration is read as milliseconds, and the string round trip parses it whatever its
        // numeric type. For example, 125000 gives 125 seconds, so minutes is 2 and seconds is 125
        // - 120 = 5.
        long totalTimeInMillis = Long.parseLong(""+videoInfos.get(position).duration);

        long minutes = TimeUnit.SECONDS.toMinutes(totalTimeInMillis /1000);
        long seconds = TimeUnit.SECONDS.toSeconds(totalTimeInMillis /1000)
                - TimeUnit.MINUTES.toSeconds(minutes);
        String secondsStr = seconds + "";
        // Seconds below ten get a leading zero, so 5 becomes "05".
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        }
        // "%2d" pads minutes to width two with a space, so the example shows " 2:05".
        String duration = String.format("%2d", minutes) + ":" + secondsStr;

        mHolder.durationText.setText(duration);

        return convertView;
    }

}
