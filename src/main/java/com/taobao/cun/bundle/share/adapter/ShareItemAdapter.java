/*
 * Supplies a RecyclerView with one row per ShareItem, each row inflated from the share item layout
 * and showing the item's icon and label. onCreateViewHolder and onBindViewHolder hand off to the
 * public createItemViewHolder and bindItem, and the bound ShareItem is stored as the row view's
 * tag.
 */
package com.taobao.cun.bundle.share.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import unnamed.Resources2;
import unnamed.ShareItem;

public class ShareItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * May be null, in which case getItemCount reports zero rows; the constructor keeps the list it
     * was given rather than a copy.
     */
    private List<ShareItem> items;

    public ShareItemAdapter(Context context, List<ShareItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder is the only place holders are made and it
        // always returns this class's ViewHolder; viewType is ignored, so all rows share one
        // layout.
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(Resources2.layout.layout_share_item, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        ShareItem item = items.get(position);
        holder.imageView.setImageResource(item.getIconRes());
        holder.textView.setText(item.getLabel());
        // Tagging the row view with its ShareItem lets code that holds only the view get the item
        // back through getTag.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;

        public ViewHolder(View itemView) {
            // The icon and text views are found once per holder, so binding does not search the
            // row's views again.
            super(itemView);
            imageView = (ImageView) itemView.findViewById(Resources2.id.share_image);
            textView = (TextView) itemView.findViewById(Resources2.id.share_text);
        }
    }
}
