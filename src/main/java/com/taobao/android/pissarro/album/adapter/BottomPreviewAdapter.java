/*
 * Shows media images as 300 by 300 thumbnails loaded through PissarroManager's image engine, with
 * one position drawn as checked. The list can be replaced, grown or shrunk, with a matching change
 * notification each time. removeImage does not shift selectedPosition.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.BorderImageView;
import com.taobao.android.pissarro.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadOptions;

/**
 * Bottom preview adapter
 */

public class BottomPreviewAdapter extends RecyclerView.Adapter<BottomPreviewAdapter.BottomViewHolder> {

  private List<MediaImage> images = new ArrayList<>();
  private LayoutInflater inflater;
  AdapterView.OnItemClickListener itemClickListener;

  private ImageLoadOptions displayOptions = new ImageLoadOptions.ImageLoadOptionsBuilder()
      .withDefaults()
      .setSize(300, 300)
      .build();

  /**
   * -1 means no item is checked, since no bound position equals it.
   */
  private int selectedPosition = -1;

  public BottomPreviewAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setImages(List<MediaImage> images) {
    // The list is kept as given, not copied, so addImage and removeImage also change the caller's
    // list.
    this.images = images;
    notifyDataSetChanged();
  }

  public void addImage(MediaImage image) {
    images.add(image);
    notifyItemInserted(images.size() - 1);
  }

  public void removeImage(MediaImage image){
    // The index is read before removal because indexOf would no longer find the image afterwards;
    // only the first equal entry is removed.
    int pos = images.indexOf(image);
    images.remove(image);
    notifyItemRemoved(pos);
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View convertView = inflater.inflate(AlbumResources.Layouts.pissarro_bottom_item, parent, false);

    BottomViewHolder holder = new BottomViewHolder(convertView);
    return holder;
  }

  @Override
  public void onBindViewHolder(BottomViewHolder holder, int position) {
    MediaImage image = images.get(position);
    PissarroManager.getEngine().loadImage(image.getPath(),displayOptions,holder.imageView);

    // Set on every bind so a reused holder drops an old check mark.
    holder.imageView.setChecked(position == selectedPosition);
  }

  @Override
  public int getItemCount() {
    if(CollectionUtils.isEmpty(images)){
      return 0;
    }
    return images.size();
  }

  public class BottomViewHolder extends RecyclerView.ViewHolder {
    BorderImageView imageView;

    public BottomViewHolder(View itemView) {
      super(itemView);
      imageView = (BorderImageView) itemView.findViewById(AlbumResources.Ids.bottom_image);
      // The listener gets both this holder and the adapter.
      imageView.setOnClickListener(new PreviewClickListener(this, BottomPreviewAdapter.this));
    }
  }
}
