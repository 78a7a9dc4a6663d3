/*
 * Lists stickers in a grid: each cell loads its Paster's image URL through the shared engine into
 * an ImageView. A click on that image goes through StickerClickListener to the AdapterView-style
 * item-click listener, where a caller such as PasterItemClickListener maps the position back with
 * getPaster. The list is set only in the constructor; the one-argument constructor leaves it
 * empty.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.Paster;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    /**
     * Package-visible so StickerClickListener can call it.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, so getItemCount returns zero when no list is given.
     */
    private List<Paster> pasters = new ArrayList<>();
    /**
     * One options object is shared by every sticker load, built with a placeholder of 0 and
     * cropping enabled.
     */
    private ImageLoadOptions options = new ImageLoadOptions.ImageLoadOptionsBuilder()
            .setPlaceholder(0).enableCrop().build();

    public StickerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public StickerAdapter(Context context, List<Paster> pasters) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference; changes made to it later show only after a notify call.
        this.pasters = pasters;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return pasters.size();
    }

    public Paster getPaster(int position) {
        return pasters.get(position);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        return createStickerViewHolder(viewGroup, itemType);
    }

    public StickerViewHolder createStickerViewHolder(ViewGroup parent, int itemType) {
        View view = inflater.inflate(AlbumResources.Layouts.pissarro_bottom_sticker_item, parent, false);
        StickerViewHolder holder = new StickerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        bindStickerViewHolder(holder, position);
    }

    public void bindStickerViewHolder(StickerViewHolder holder, int position) {
        Paster paster = pasters.get(position);
        // A new load is issued on every bind, including binds of recycled holders.
        PissarroManager.getEngine().load(paster.getImgUrl(), options, holder.imageView);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(AlbumResources.Ids.sticker_imageView);
            // The listener holds this holder so it reads the current adapter position at click
            // time.
            imageView.setOnClickListener(new StickerClickListener(StickerViewHolder.this, StickerAdapter.this));
        }
    }

}
