/*
 * Rebuilds an EncodeError from a parcel by reading an int and then a string, in that order, and
 * passing both to its constructor. The raw Creator methods return Object and delegate to the typed
 * helpers.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.Parcelable;

final class EncodeErrorCreator implements Parcelable.Creator
{
	public Object createFromParcel(android.os.Parcel parcel)
	{
		return readEncodeError(parcel);
	}

	public Object[] newArray(int i)
	{
		return newEncodeErrorArray(i);
	}

	public EncodeError[] newEncodeErrorArray(int i)
	{
		return new EncodeError[i];
	}

	public EncodeError readEncodeError(android.os.Parcel parcel)
	{
		int i;
		String s;
		i = parcel.readInt();
		s = parcel.readString();
		return new EncodeError(i, s);
	}
}
