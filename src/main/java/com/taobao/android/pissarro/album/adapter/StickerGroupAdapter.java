/*
 * Shows the sticker group tabs: each cell holds the group name, a selected state for the current
 * index and a divider that is hidden after the last group. A click goes through
 * StickerGroupClickListener to setSelectedIndex, which redraws every cell and notifies the
 * GroupSelectListener only when the index actually changes. Index 0 is selected from the start,
 * and setGroups replaces the list without resetting the selection.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.entities.PasterGroup;

import java.util.ArrayList;
import java.util.List;

public class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.StickerGroupViewHolder> {

    private List<PasterGroup> groups = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Starts at 0, so the first group shows as selected before any click.
     */
    private int selectedIndex = 0;
    private GroupSelectListener listener;

    public StickerGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setGroups(List<PasterGroup> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setListener(GroupSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        // Selecting the current index again does nothing and fires no callback; e.g. tapping tab 2
        // twice notifies the listener once.
        if (selectedIndex != index) {
            selectedIndex = index;
            // A full refresh, because both the previously selected cell and the newly selected one
            // must be rebound.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onGroupSelected(index);
            }
        }
    }

    @Override
    public StickerGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        return createStickerGroupViewHolder(viewGroup, itemType);
    }

    public StickerGroupViewHolder createStickerGroupViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(AlbumResources.Layouts.pissarro_bottom_sticker_group_item, parent, false);
        StickerGroupViewHolder holder = new StickerGroupViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StickerGroupViewHolder holder, int position) {
        bindStickerGroupViewHolder(holder, position);
    }

    public void bindStickerGroupViewHolder(StickerGroupViewHolder holder, int position) {
        PasterGroup group = groups.get(position);
        holder.label.setText(group.getName());
        // The selected state is set on the chosen cell and cleared on all others, which matters
        // because holders are recycled.
        holder.label.setSelected(position == selectedIndex);
        // E.g. with 3 groups, positions 0 and 1 show a divider and position 2 does not.
        holder.divider.setVisibility(position == groups.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public interface GroupSelectListener {
        void onGroupSelected(int index);
    }

    public class StickerGroupViewHolder extends RecyclerView.ViewHolder {

        private TextView label;
        private View divider;
        private LinearLayout itemLayout;

        public StickerGroupViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(AlbumResources.Ids.group_image);
            divider = itemView.findViewById(AlbumResources.Ids.divider);
            // Clicks are taken on the whole item layout, not only on the label.
            itemLayout = (LinearLayout) itemView.findViewById(AlbumResources.Ids.group_item);
            itemLayout.setOnClickListener(new StickerGroupClickListener(StickerGroupViewHolder.this,
                    StickerGroupAdapter.this));
        }
    }

}
