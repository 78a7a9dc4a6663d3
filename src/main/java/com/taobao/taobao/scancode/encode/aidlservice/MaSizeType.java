/*
 * Carries an x, y pair and a size as a Parcelable so they can cross the binder in encode calls.
 * The three ints are written in a fixed order that MaSizeTypeCreator reads back.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.Parcel;
import android.os.Parcelable;

public class MaSizeType implements Parcelable
{
  public int x = 0;
  public int y = 0;
  public int size = 0;
  
  public static final Parcelable.Creator<MaSizeType> CREATOR = new MaSizeTypeCreator();
  
  /**
   * Each constructor leaves the fields it does not set at 0; for example, new MaSizeType(300)
   * parcels as 0, 0, 300.
   */
  public MaSizeType(int paramInt)
  {
    size = paramInt;
  }
  
  public MaSizeType(int paramInt1, int paramInt2)
  {
    x = paramInt1;
    y = paramInt2;
  }
  
  public MaSizeType(int paramInt1, int paramInt2, int paramInt3)
  {
    x = paramInt1;
    y = paramInt2;
    size = paramInt3;
  }
  
  public int describeContents()
  {
    return 0;
  }

  /**
   * Overwrites this object in place, reading in the same x, y, size order that writeToParcel uses.
   */
  public void readFromParcel(Parcel paramParcel)
  {
    x = paramParcel.readInt();
    y = paramParcel.readInt();
    size = paramParcel.readInt();
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeInt(x);
    paramParcel.writeInt(y);
    paramParcel.writeInt(size);
  }
}
