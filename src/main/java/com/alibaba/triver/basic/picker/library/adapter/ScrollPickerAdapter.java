/*
 * Adapter for one picker column: the builder fills the fields, RecyclerView inflates each row from
 * the renderer's layout id and binds its item, and the adapter tracks one selected row by both its
 * position and its view. Because row views are recycled, binding restores the selected look from
 * selectedPosition. A tap moves the mark from the old view to the tapped one and then calls the
 * listener. Offset, visible count and divider color are only stored here and read back through
 * getters.
 */
package com.alibaba.triver.basic.picker.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PickerItemRenderer;

/**
 * Rows of one picker column: each row is the renderer's layout bound to its item. A tapped row
 * becomes the selected one (the renderer marks it) and is handed to the click listener.
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<ScrollPickerAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(View itemView);
    }

    private final Context context;
    private List<T> dataList = new ArrayList<>();
    private int selectedItemOffset;
    private int visibleItemCount;
    private int dividerColor = Color.TRANSPARENT;
    private PickerItemRenderer<T> itemRenderer;
    private OnItemClickListener onItemClickListener;
    /**
     * The view now showing the selected row, or null when that row is off screen or no row is
     * selected.
     */
    private View selectedView;
    private int selectedPosition = RecyclerView.NO_POSITION;

    private ScrollPickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // itemRenderer has to be set through the builder before the list creates rows, since its
        // layout id is read here.
        View itemView = LayoutInflater.from(context).inflate(itemRenderer.getLayoutId(), parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        itemRenderer.bindData(holder.itemView, dataList.get(position));
        boolean selected = position == selectedPosition;
        itemRenderer.setSelected(holder.itemView, selected);
        if (selected) {
            selectedView = holder.itemView;
        } else if (selectedView == holder.itemView) {
            selectedView = null;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedView != null) {
                    itemRenderer.setSelected(selectedView, false);
                }
                selectedView = v;
                // The position is read at tap time rather than captured at bind, so it is still
                // correct after rows shift.
                selectedPosition = holder.getAdapterPosition();
                itemRenderer.setSelected(v, true);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public int getSelectedItemOffset() {
        return selectedItemOffset;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public static class Builder<T> {
        private final ScrollPickerAdapter<T> adapter;

        public Builder(Context context) {
            adapter = new ScrollPickerAdapter<>(context);
        }

        public Builder<T> setDataList(List<T> dataList) {
            // The given list is kept as is, not copied, so later changes to it show up in
            // getItemCount.
            adapter.dataList = dataList;
            return this;
        }

        public Builder<T> setSelectedItemOffset(int offset) {
            adapter.selectedItemOffset = offset;
            return this;
        }

        public Builder<T> setVisibleItemCount(int count) {
            adapter.visibleItemCount = count;
            return this;
        }

        public Builder<T> setDividerColor(String color) {
            // Color.parseColor takes forms like "#RRGGBB" and throws IllegalArgumentException on
            // text it cannot parse.
            adapter.dividerColor = Color.parseColor(color);
            return this;
        }

        public Builder<T> setItemRenderer(PickerItemRenderer<T> renderer) {
            adapter.itemRenderer = renderer;
            return this;
        }

        public Builder<T> setOnItemClickListener(OnItemClickListener listener) {
            adapter.onItemClickListener = listener;
            return this;
        }

        public ScrollPickerAdapter<T> build() {
            return adapter;
        }
    }
}
