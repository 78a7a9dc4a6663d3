/*
 * Lists places from a keyword search, each row showing a name and an address, and reports taps and
 * long presses to an OnKeywordListener. Rows come either from full results via setData and
 * addData, or from search suggestions via setTipsData, which are copied into the same
 * WlcPoiNearbyInfo type. mIsTips records which kind is on screen and is passed with every click so
 * the listener can tell them apart. getView reuses row views through a holder kept in the view
 * tag.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.triver.ebiz.model.SearchTipsData;
import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BaseViewHolder;

/**
 *
 * 关键字搜索
 */
public class KeyWordSearchAdapter extends BaseAdapter{

    private OnKeywordListener listener;
    Activity activity;
    private List<WlcPoiNearbyInfo> mList = new ArrayList<>();
    /**
     * True while the rows came from setTipsData; the full-result loaders reset it to false.
     */
    private boolean mIsTips = false;

    public KeyWordSearchAdapter(Activity activity, OnKeywordListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public WlcPoiNearbyInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions.
        return position;
    }

    protected BaseViewHolder view2Holder(View view) {
        return new KeywordHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; the holder in the tag avoids
        // repeated lookups.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.triver_gethome_item_keyword_search_list, parent, false);
            convertView.setTag(view2Holder(convertView));
        }

        bindView((KeywordHolder) convertView.getTag(), position);
        return convertView;
    }

    protected void bindView(final KeywordHolder holder, final int position) {
        final WlcPoiNearbyInfo info = mList.get(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // mIsTips is read when the tap happens, not when the row was bound, so it
                    // reflects the data loaded at that moment.
                    listener.onKeywordClick(info, position, mIsTips);
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onKeywordLongClick(info);
                }

                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });

        holder.nameView.setText(info.getName());
        String address = info.getAddress();
        holder.addressView.setText(address);
    }

    static class KeywordHolder extends BaseViewHolder {

        public View root;
        public TextView nameView;
        public TextView addressView;
        public View container;

        public KeywordHolder(View view) {
            super();
            this.root = view;
            this.nameView = (TextView) view.findViewById(R.id.keyword_search_item_name);
            this.addressView = (TextView) view.findViewById(R.id.keyword_search_item_address);
            this.container = view;
        }
    }

    public interface OnKeywordListener {
        void onKeywordLongClick(WlcPoiNearbyInfo info);
        void onKeywordClick(WlcPoiNearbyInfo info, int position, boolean istip);
    }

    /**
     * Replaces all rows with full results and clears the suggestion flag; the argument must be
     * non-null because addAll is called on it.
     */
    public void setData(List<WlcPoiNearbyInfo> addressList) {
        mList.clear();
        mList.addAll(addressList);
        mIsTips = false;
        notifyDataSetChanged();
    }

    /**
     * Empties the list but leaves mIsTips unchanged.
     */
    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows instead of replacing them, and a null list changes nothing. Only
     * this method is synchronized, so it excludes other addData calls on this adapter but not
     * setData or clearData.
     */
    public synchronized void addData(List<WlcPoiNearbyInfo> addressList) {
        if (addressList != null) {
            mIsTips = false;
            mList.addAll(addressList);
            notifyDataSetChanged();
        }
    }

    public void setTipsData(List<SearchTipsData> addressList) {
        // A null or empty suggestion list leaves the current rows and mIsTips unchanged.
        if (addressList != null && addressList.size() > 0) {
            mIsTips = true;
            mList.clear();
            for(SearchTipsData data : addressList) {
                // Each suggestion is copied field by field into a new WlcPoiNearbyInfo so bindView
                // and the listener handle both kinds of rows the same way.
                WlcPoiNearbyInfo info = new WlcPoiNearbyInfo();
                info.setId(data.id);
                info.setName(data.name);
                info.setAddress(data.address);
                info.setAdcode(data.adcode);
                info.setLocation(data.location);

                mList.add(info);
            }

            notifyDataSetChanged();
        }
    }
}
