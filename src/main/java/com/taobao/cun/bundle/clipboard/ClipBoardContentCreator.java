/*
 * Rebuilds ClipBoardContent from a Parcel by reading back the one string that writeToParcel wrote.
 */
package com.taobao.cun.bundle.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

public final class ClipBoardContentCreator implements Parcelable.Creator {
  public ClipBoardContent readFromParcel(Parcel source) {
    ClipBoardContent content = new ClipBoardContent();
    content.content = source.readString();
    return content;
  }

  public ClipBoardContent[] newContentArray(int size) {
    // A negative size gives an empty array instead of throwing NegativeArraySizeException, e.g. -3
    // gives length 0.
    return new ClipBoardContent[Math.max(size, 0)];
  }

  @Override
  public final Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public final Object[] newArray(int size) {
    return newContentArray(size);
  }
}
