/*
 * Binds a list of image items into a RecyclerView, one image view per row. Each row's image URI is
 * built by joining the shared base URL with the item's path, and an optional fixed width is
 * applied to the image view first.
 */
package com.alibaba.triver.embed.video.video;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.triver.embed.video.ResourceIds;

import java.util.List;

public class Adapter extends RecyclerView.Adapter{
    private Context context;
    private List<ImageItem> items;
    /**
     * A value of -1 or any other value at or below zero leaves the inflated layout width
     * unchanged; only positive values override it.
     */
    private int width = -1;
    private String baseUrl;

    private float ratio = 0;

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public Adapter(Context context, List<ImageItem> items){
        this.context = context;
        this.items = items;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because createHolder is the only place holders are made, and it makes
        // only ImageViewHolder instances.
        bindHolder((ImageViewHolder) viewHolder, i);
    }
    public ImageViewHolder createHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(context)
                                  .inflate(ResourceIds.LayoutResources.triver_item_per_image,
                                      viewGroup,
                                      false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    /**
     * The width override is applied on every bind, not just at creation, so a setWidth call takes
     * effect as rows are rebound.
     */
    public void bindHolder(ImageViewHolder imageViewHolder, int i) {
        if(width > 0){
            ViewGroup.LayoutParams lp = imageViewHolder.imageView.getLayoutParams();
            lp.width = width;
            imageViewHolder.imageView.setLayoutParams(lp);
        }
        System.out.println("---------->dataList.size: " + items.size());

        imageViewHolder.imageView.setImageURI(Uri.parse(baseUrl + items.get(i).getPath()));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(ResourceIds.IdResources.trv_img);
        }
    }

    public List<ImageItem> getItems() {
        return items;
    }

    /**
     * Swapping the list does not notify the RecyclerView by itself; rows change only after the
     * adapter is told the data changed.
     */
    public void setItems(List<ImageItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
