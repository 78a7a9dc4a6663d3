/*
 * Shows past search strings, one text row each, and passes taps and long presses on a row to an
 * OnHistoryItemListener. setData replaces the backing list and refreshes the view. getView reuses
 * row views through a holder kept in the view tag, and bindView sets the row's text and installs
 * handlers that capture that row's string and position.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BaseViewHolder;

/**
 *
 * 历史搜索
 */
public class HistorySearchAdapter extends BaseAdapter{

    private OnHistoryItemListener listener;
    Activity activity;
    /**
     * Backing list owned by the adapter; setData copies entries into it rather than keeping the
     * caller's list.
     */
    private List<String> mList = new ArrayList<>();

    public HistorySearchAdapter(Activity activity, OnHistoryItemListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions.
        return position;
    }

    protected BaseViewHolder view2Holder(View view) {
        return new HistoryHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is offered; the holder in the tag avoids
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.triver_gethome_item_history_record_list, parent, false);
            convertView.setTag(view2Holder(convertView));
        }

        bindView((HistoryHolder) convertView.getTag(), position);
        return convertView;
    }

    protected void bindView(final HistoryHolder holder, final int position) {
        // The handlers capture this string and position at bind time, so a recycled row always
        // reports the item it is currently showing.
        final String item = mList.get(position);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onHistoryItemClick(item, position);
                }
            }
        });

        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onHistoryItemLongClick(item);
                }

                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });

        holder.textView.setText(item);
    }

    static class HistoryHolder extends BaseViewHolder {

        public View root;
        public TextView textView;
        public TextView label;
        public View container;

        public HistoryHolder(View view) {
            super();
            this.root = view;
            this.textView = (TextView) view.findViewById(R.id.history_record_item_text);
            this.container = view;
        }
    }

    /**
     * Keeps the first four characters and appends "...": "abcdef" gives "abcd...", shorter inputs
     * are returned as they are; input must be non-null.
     */
    private String getShortName(String input) {
        if (input.length() > 4) {
            return input.substring(0, 4) + "...";
        } else {
            return input;
        }
    }

    public interface OnHistoryItemListener {
        void onHistoryItemLongClick(String item);
        void onHistoryItemClick(String item, int position);
    }

    public void setData(List<String> addressList) {
        // The list is cleared first, so this replaces rather than appends; the argument must be
        // non-null because addAll is called on it.
        mList.clear();
        mList.addAll(addressList);
        notifyDataSetChanged();
    }
}
