/*
 * Handles image load results for one FliggyIndicatorLayout2. It scales the final bitmap to the tab
 * width and height from that layout's tab config, then applies it through the layout's static
 * helpers.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import unnamed.ImageResponse;
import unnamed.ImageResponseListener;

public class LayoutImageCallback
    implements ImageResponseListener<ImageResponse> {

  public final FliggyIndicatorLayout2 layout;

  public LayoutImageCallback(FliggyIndicatorLayout2 layout) {
    this.layout = layout;
  }

  @Override
  public boolean onResponse(ImageResponse response) {
    // Null drawables and intermediate results are skipped. Every path returns true, and a failure
    // while scaling or applying is logged instead of thrown.
    if (response.getDrawable() == null
        || response.isIntermediate()) {
      return true;
    }
    try {
      BitmapDrawable drawable = response.getDrawable();
      BitmapDrawable drawableGot = FliggyIndicatorLayout2.scaleDrawable(layout,
          drawable, FliggyIndicatorLayout2.getTabConfig(layout).tabWidth,
          FliggyIndicatorLayout2.getTabConfig(layout).tabHeight);
      FliggyIndicatorLayout2.applyDrawable(layout, drawableGot);
    } catch (Throwable e) {
      Log.e("FliggyIndicatorLayout2", "", e);
    }
    return true;
  }
}
