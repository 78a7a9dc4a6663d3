/*
 * Parcelable creator for AliMonitorMeasureValueSet: createFromParcel hands the parcel through
 * readMeasureValueSet to AliMonitorMeasureValueSet.readFromParcel, and newArray returns a new
 * AliMonitorMeasureValueSet array of the requested size with every slot null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorMeasureValueSetCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readMeasureValueSet(parcel);
    }

    public Object[] newArray(int size) {
        return newMeasureValueSetArray(size);
    }

    public AliMonitorMeasureValueSet readMeasureValueSet(Parcel parcel) {
        return AliMonitorMeasureValueSet.readFromParcel(parcel);
    }

    public AliMonitorMeasureValueSet[] newMeasureValueSetArray(int size) {
        return new AliMonitorMeasureValueSet[size];
    }
}
