/*
 * Supplies list rows from a list of LocationItem, inflating the given layout and reusing row views
 * through a ViewHolder kept as each view's tag. Each row shows the item's text in a selected or
 * unselected colour and shows or hides an icon. Changing either colour calls notifyDataSetChanged
 * so that visible rows are drawn again with it.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.VenueViewResourceIds;

public class LocationAdapter extends BaseAdapter {

    private int layoutRes;
    private List<LocationItem> items = new ArrayList<>();
    private Context context;

    private String selectedColor;
    private String unselectedColor;

    public LocationAdapter(Context context, int layoutRes, List<LocationItem> list) {
        this.context = context;
        this.layoutRes = layoutRes;
        // The caller's list replaces the empty default, so getCount and getView read it directly
        // and later changes to it appear after the next refresh.
        this.items = list;
        // Colours are hex strings parsed on every getView call, so a string that Color.parseColor
        // cannot read throws only when a row is drawn.
        this.selectedColor = "#EE0A3B";
        this.unselectedColor = "#333333";
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getLocation(position);
    }

    public LocationItem getLocation(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationItem item = getLocation(position);
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its child views; a recycled convertView reuses the
        // holder it carries as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            // The row is inflated without a parent, so it gets list layout params here: width
            // wraps its content and height matches the parent.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(VenueViewResourceIds.id.loc_text);
            viewHolder.icon = (ImageView) convertView.findViewById(VenueViewResourceIds.id.loc_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(item.getText());
        if (item.isSelected()) {
            viewHolder.label.setTextColor(Color.parseColor(selectedColor));
        } else {
            viewHolder.label.setTextColor(Color.parseColor(unselectedColor));
        }

        if (item.isVisible()) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the icon's space, so the text stays in the same
            // place whether or not the icon shows.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
        notifyDataSetChanged();
    }

    public void setUnselectedColor(String unselectedColor) {
        this.unselectedColor = unselectedColor;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView label;
        ImageView icon;
    }
}
