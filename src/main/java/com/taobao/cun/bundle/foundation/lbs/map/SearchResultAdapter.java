/*
 * Backs a list of map POI search results, inflating one row layout per result and reusing rows
 * through a holder stored in each row's tag. Each row shows the title, a subtitle joined from
 * city, district and snippet, and a check mark on the one selected position. The list and the
 * selected position are plain fields set by callers. Neither setter calls notifyDataSetChanged, so
 * callers must refresh the list themselves before changes show.
 */
package com.taobao.cun.bundle.foundation.lbs.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.LbsR;

/**
 * 搜索结果的适配器
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<PoiItem> data;
    /**
     * Row drawn with the check mark; it starts at 0, so the first result is checked until a caller
     * picks another.
     */
    private int selectedPosition = 0;

    public SearchResultAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    public void setData(List<PoiItem> data) {
        // Keeps the caller's list reference, so later edits to that list show up on the next
        // redraw.
        this.data = data;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflate and attach a holder only for new rows; recycled rows reuse the holder found in
        // their tag, which skips repeated findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(LbsR.layout.lbs_map_select_address_view_holder_result, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    class ViewHolder {
        TextView titleView;
        TextView subtitleView;
        ImageView checkView;

        public ViewHolder(View itemView) {
            titleView = (TextView) itemView.findViewById(LbsR.id.text_title);
            subtitleView = (TextView) itemView.findViewById(LbsR.id.text_title_sub);
            checkView = (ImageView) itemView.findViewById(LbsR.id.image_check);
        }

        public void bind(int position) {
            // Skips binding when the position is beyond the current list, leaving the recycled
            // row's old content in place.
            if (position >= data.size()) {
                return;
            }
            PoiItem item = data.get(position);
            titleView.setText(item.getTitle());
            // Parts are joined with no separator, for example city "A", district "B" and snippet
            // "C" give "ABC".
            subtitleView.setText(item.getCityName() + item.getAdName() + item.getSnippet());
            // INVISIBLE rather than GONE keeps the icon's space, so text in checked and unchecked
            // rows stays aligned.
            checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            // A first item whose POI id is "regeo" shows only its title; every other row turns its
            // subtitle back on, because recycled rows may arrive hidden.
            if (position == 0 && item.getPoiId().equals("regeo")) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
