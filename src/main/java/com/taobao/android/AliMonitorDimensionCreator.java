/*
 * Parcelable creator for AliMonitorDimension: createFromParcel hands the parcel to
 * AliMonitorDimension.readFromParcel through readDimension, and newArray allocates a typed
 * AliMonitorDimension array whose slots all start null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorDimensionCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readDimension(parcel);
    }

    public Object[] newArray(int size) {
        return newDimensionArray(size);
    }

    public AliMonitorDimension readDimension(Parcel parcel) {
        return AliMonitorDimension.readFromParcel(parcel);
    }

    public AliMonitorDimension[] newDimensionArray(int size) {
        return new AliMonitorDimension[size];
    }
}
