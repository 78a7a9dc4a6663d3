/*
 * Pager adapter that builds a zoomable PhotoView for each image page and loads the image's path
 * into it through PissarroManager's engine.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.photoview.PhotoView;
import com.taobao.android.pissarro.photoview.listener.PhotoViewTapListener;

import java.util.List;

import unnamed.ImageLoadOptions;

/**
 * Adapter for image preview
 */

public class ImagePreviewAdapter extends PagerAdapter {

  private List<MediaImage> images;
  private PhotoViewTapListener tapListener;

  private Context context;
  private ImageLoadOptions displayOptions = new ImageLoadOptions.ImageLoadOptionsBuilder()
      .setPlaceholder(0)
      .build();

  public ImagePreviewAdapter(Context context, List<MediaImage> images) {
    this.context = context;
    this.images = images;
  }

  public void setTapListener(PhotoViewTapListener tapListener) {
    this.tapListener = tapListener;
  }

  @Override
  public int getCount() {
    return images.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    View view = (View) object;
    // Removes the view that instantiateItem added for this page.
    container.removeView(view);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    String url = images.get(position).getPath();
    PhotoView photoView = new PhotoView(context);
    photoView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT)
    );
    // Fit-center at match-parent size shows the whole image inside the page.
    photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    container.addView(photoView);
    PissarroManager.getEngine().loadImage(url,displayOptions,photoView);

    // The listener is applied only when a page is created, so pages made before setTapListener
    // have no tap listener.
    if (tapListener != null) {
      photoView.setOnViewTapListener(tapListener);
    }

    return photoView;
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
    // changes to the images list show up.
    return POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // The page object returned by instantiateItem is the view itself, so the two match by
    // identity.
    return view == object;
  }

}
