package com.taobao.taobao.scancode.encode.aidlservice;

import android.graphics.Bitmap;

/**
 * The bitmap the encode service hands back; BitmapHolderCreator rebuilds it from a parcel.
 */
public class BitmapHolder
{
  /**
   * May be null; the callback proxy then marks the holder as absent.
   */
  public Bitmap bitmap;

  public BitmapHolder(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }
}
