/*
 * Rebuilds a MaSizeType from a parcel by reading three ints as x, y and size, the order
 * writeToParcel writes them, and passing them to the three-argument constructor. The raw Creator
 * methods delegate to the typed helpers.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.Parcelable;

final class MaSizeTypeCreator implements Parcelable.Creator
{
	public Object createFromParcel(android.os.Parcel parcel)
	{
		return readMaSizeType(parcel);
	}

	public Object[] newArray(int i)
	{
		return newMaSizeTypeArray(i);
	}

	public MaSizeType[] newMaSizeTypeArray(int i)
	{
		return new MaSizeType[i];
	}

	public MaSizeType readMaSizeType(android.os.Parcel parcel)
	{
		int i;
		int j;
		int k;
		i = parcel.readInt();
		j = parcel.readInt();
		k = parcel.readInt();
		return new MaSizeType(i, j, k);
	}
}
