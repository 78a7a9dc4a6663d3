/*
 * Builds android.graphics.Rect objects for the Parcelable.Creator contract. createFromParcel
 * delegates to createRect, which reads a fresh Rect's fields from the parcel, and newArray
 * delegates to createRectArray, which returns an empty array of the requested size. In every
 * method a non-null $ipChange takes the call instead and receives a descriptor string plus the
 * receiver and arguments.
 */
package com.taobao.cun.ui.materialtheme.compat;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public final class RectCreator implements Parcelable.Creator {
  public static transient volatile IpChange $ipChange;

  @Override
  public Object createFromParcel(Parcel parcel) {
    IpChange change = $ipChange;
    return change != null && change instanceof IpChange ? change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}) : this.createRect(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    IpChange change = $ipChange;
    return change != null && change instanceof IpChange ? (Object[])change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}) : this.createRectArray(size);
  }

  public Rect createRect(Parcel parcel) {
    IpChange change = $ipChange;
    if(change != null && change instanceof IpChange) {
      return (Rect)change.ipc$dispatch("a.(Landroid/os/Parcel;)Landroid/graphics/Rect;", new Object[]{this, parcel});
    } else {
      Rect rect = new Rect();
      // Reads the fields in the order Rect writes them, so the parcel must be positioned at the
      // start of a written Rect.
      rect.readFromParcel(parcel);
      return rect;
    }
  }

  public Rect[] createRectArray(int size) {
    IpChange change = $ipChange;
    return change != null && change instanceof IpChange?(Rect[])change.ipc$dispatch("a.(I)[Landroid/graphics/Rect;", new Object[]{this, new Integer(size)}):new Rect[size];
  }
}
