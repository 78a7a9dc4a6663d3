/*
 * Keeps two bitmaps in static slots that last for the whole process and are shared by every
 * caller. Each recycle method frees the bitmap in its slot and then clears the slot, so a later
 * getter returns null instead of a recycled bitmap.
 */
package com.taobao.android.pissarro.album;

import android.graphics.Bitmap;

public class BitmapCache {
  private static Bitmap firstBitmap;
  private static Bitmap secondBitmap;

  public static void setSecondBitmap(Bitmap secondBitmap){
    BitmapCache.secondBitmap = secondBitmap;
  }

  public static void setFirstBitmap(Bitmap firstBitmap){
    BitmapCache.firstBitmap = firstBitmap;
  }

  public static Bitmap getFirstBitmap(){
    return firstBitmap;
  }

  public static Bitmap getSecondBitmap(){
    return secondBitmap;
  }

  public static void recycleSecondBitmap(){
    recycleBitmap(secondBitmap);
    secondBitmap = null;
  }

  public static void recycleFirstBitmap(){
    recycleBitmap(firstBitmap);
    firstBitmap = null;
  }

  /**
   * A null bitmap or one already recycled is skipped, so repeated calls do nothing.
   */
  public static void recycleBitmap(Bitmap bitmap) {
    if (!isBitmapRecycled(bitmap)) {
      bitmap.recycle();
    }
  }

  public static boolean isBitmapRecycled(Bitmap bitmap) {
    if (bitmap == null) {
      return true;
    }
    return bitmap.isRecycled();
  }
}
