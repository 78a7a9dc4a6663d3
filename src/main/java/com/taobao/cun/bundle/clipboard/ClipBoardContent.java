/*
 * Holds one clipboard string. setContent fills it from JSON, and it is written to or read from a
 * Parcel as a single string.
 */
package com.taobao.cun.bundle.clipboard;

import android.os.Parcel;
import android.os.Parcelable;

public class ClipBoardContent implements Parcelable {

  public String content;

  public static final Parcelable.Creator<ClipBoardContent> CREATOR = new ClipBoardContentCreator();

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(content);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
