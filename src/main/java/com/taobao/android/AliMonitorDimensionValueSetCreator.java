/*
 * Parcelable creator for AliMonitorDimensionValueSet: createFromParcel forwards the parcel via
 * readDimensionValueSet to AliMonitorDimensionValueSet.readFromParcel, while newArray only
 * allocates an AliMonitorDimensionValueSet array of the given size with null entries.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorDimensionValueSetCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readDimensionValueSet(parcel);
    }

    public Object[] newArray(int size) {
        return newDimensionValueSetArray(size);
    }

    public AliMonitorDimensionValueSet readDimensionValueSet(Parcel parcel) {
        return AliMonitorDimensionValueSet.readFromParcel(parcel);
    }

    public AliMonitorDimensionValueSet[] newDimensionValueSetArray(int size) {
        return new AliMonitorDimensionValueSet[size];
    }
}
