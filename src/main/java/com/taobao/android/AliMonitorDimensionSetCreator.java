/*
 * Parcelable creator for AliMonitorDimensionSet: createFromParcel passes the parcel through
 * readDimensionSet to AliMonitorDimensionSet.readFromParcel, and newArray returns a new
 * AliMonitorDimensionSet array of the requested size, every slot null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorDimensionSetCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readDimensionSet(parcel);
    }

    public Object[] newArray(int size) {
        return newDimensionSetArray(size);
    }

    public AliMonitorDimensionSet readDimensionSet(Parcel parcel) {
        return AliMonitorDimensionSet.readFromParcel(parcel);
    }

    public AliMonitorDimensionSet[] newDimensionSetArray(int size) {
        return new AliMonitorDimensionSet[size];
    }
}
