/*
 * Shows a list of ShareHandler entries in a RecyclerView, one row per handler with its icon and
 * label. Each bound row's view carries its handler as a tag, so code holding only the row view can
 * read which handler it shows.
 */
package com.taobao.cun.bundle.share.pattern.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.share.ShareResources;

import java.util.List;

import unnamed.ShareHandler;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; a null list is allowed and yields zero rows.
     */
    private List<ShareHandler> items;

    private LayoutInflater inflater;

    public ShareItemAdapter(Context context, List<ShareHandler> data) {
        inflater = LayoutInflater.from(context);
        items = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ShareResources.layout.layout_share_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShareHandler handler = items.get(position);
        holder.image.setImageResource(handler.getIconResId());
        holder.text.setText(handler.getLabel());
        // Tagging the row with its handler lets the handler be read back from the view alone,
        // without knowing the position.
        holder.itemView.setTag(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so onBindViewHolder is never called against it.
        return items != null ? items.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView text;

        public ViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(ShareResources.id.share_image);
            text = (TextView) v.findViewById(ShareResources.id.share_text);
        }
    }
}
