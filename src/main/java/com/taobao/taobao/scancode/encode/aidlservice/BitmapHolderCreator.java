/*
 * Rebuilds a BitmapHolder from a parcel by reading a Bitmap with Bitmap.CREATOR and wrapping it.
 * The raw Creator methods return Object and delegate to the typed helpers, so newArray still
 * yields a BitmapHolder[].
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.graphics.Bitmap;
import android.os.Parcelable;

final class BitmapHolderCreator implements Parcelable.Creator
{
	public Object createFromParcel(android.os.Parcel parcel)
	{
		return readBitmapHolder(parcel);
	}

	public Object[] newArray(int i)
	{
		return newBitmapHolderArray(i);
	}

	public BitmapHolder[] newBitmapHolderArray(int i)
	{
		return new BitmapHolder[i];
	}

	public BitmapHolder readBitmapHolder(android.os.Parcel parcel)
	{
		Bitmap bitmap = Bitmap.CREATOR.createFromParcel(parcel);
		return new BitmapHolder(bitmap);
	}
}
