/*
 * Supplies the rows of a single-choice list of map points of interest, each with a title, a
 * subtitle and a check mark on the chosen row. The list and the selected index live in the
 * adapter. Callers replace the list with setItems and move the selection with setSelectedPosition,
 * then notify the adapter so getView runs bind again on visible rows. Row views are recycled
 * through a holder kept in each view's tag.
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
import com.taobao.cun.bundle.foundation.lbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址结果选择列表
 */
public class AddressResultAdapter extends BaseAdapter {
    /**
     * Starts as an empty list so getCount works before any results arrive; setItems stores the
     * given reference as is.
     */
    private List<PoiItem> items;
    private Context context;
    /**
     * Index of the row that shows the check mark; it defaults to the first row.
     */
    private int selectedPosition = 0;

    public AddressResultAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
    }

    public void setItems(List<PoiItem> items) {
        this.items = items;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the check marks to
     * move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list, otherwise indexes the list directly.
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot rather than a particular item
        // across list replacements.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        // Inflates a new row only when no recycled view is offered; a recycled view already
        // carries its holder in its tag, so the findViewById lookups run once per row view.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lbs_map_select_address_view_holder_result, parent, false);
            holder = new PoiViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    public class PoiViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView checkView;

        public PoiViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.text_title);
            subtitleView = (TextView) view.findViewById(R.id.text_title_sub);
            checkView = (ImageView) view.findViewById(R.id.image_check);
        }

        public void bind(int position) {
            // Positions past the end of the current list are skipped, so the row keeps whatever it
            // showed before.
            if (position >= items.size()) {
                return;
            }
            PoiItem poiItem = items.get(position);
            titleView.setText(poiItem.getTitle());
            // City, district and snippet are joined with no separator, so "CityA", "DistB" and
            // "Road 1" give "CityADistBRoad 1".
            String subTitle = poiItem.getCityName() + poiItem.getAdName()
                    + poiItem.getSnippet();
            subtitleView.setText(subTitle);
            // Unchecked rows use INVISIBLE, which keeps the icon's layout space.
            checkView.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
            // the reverse-geocoded entry at the top hides its subtitle
            boolean showSubtitle = position != 0 || !poiItem.getPoiId().equals("regeo");
            // GONE removes the subtitle's layout space as well as hiding it.
            subtitleView.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
        }
    }
}
