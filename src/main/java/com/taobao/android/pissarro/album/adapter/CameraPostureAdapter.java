/*
 * Lists posture placeholders in a RecyclerView; tapping an item smoothly scrolls the list to that
 * item. The RecyclerView is captured when the adapter attaches, and item clicks rely on it.
 */
package com.taobao.android.pissarro.album.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.album.entities.PlaceholderHolder;

import java.util.List;

import unnamed.ImageLoadOptions;

public class CameraPostureAdapter extends RecyclerView.Adapter<CameraPostureAdapter.PostureViewHolder> {

  private List<PlaceholderHolder> postures;
  private RecyclerView recyclerView;

  ImageLoadOptions displayOptions = new ImageLoadOptions.ImageLoadOptionsBuilder()
      .withDefaults()
      .setSize(300, 300)
      .build();

  /**
   * The list is kept as given; getItemCount and getPosture read it directly.
   */
  public CameraPostureAdapter(List<PlaceholderHolder> postures) {
    this.postures = postures;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // Kept for the holder's onClick, which scrolls through it; before attachment it is null.
    this.recyclerView = recyclerView;
  }

  @Override
  public PostureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(AlbumResources.Layouts.pissarro_posture_item,
        parent, false);
    PostureViewHolder holder = new PostureViewHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(PostureViewHolder holder, int position) {
    PlaceholderHolder posture = postures.get(position);
  }

  @Override
  public int getItemCount() {
    return postures.size();
  }

  public PlaceholderHolder getPosture(int position) {
    return postures.get(position);
  }

  class PostureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imageView;

    public PostureViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);

      imageView = (ImageView) itemView.findViewById(AlbumResources.Ids.image);
    }


    @Override
    public void onClick(View v) {
      int position = getAdapterPosition();
      // NO_POSITION is returned when the holder no longer maps to an item, for example after its
      // item was removed but before the next layout, so such a click is ignored.
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      recyclerView.smoothScrollToPosition(position);
    }
  }
}
