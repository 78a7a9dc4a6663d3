/*
 * Parcelable creator for AliMonitorMeasureValue: createFromParcel forwards the parcel via
 * readMeasureValue to AliMonitorMeasureValue.readFromParcel, and newArray allocates a typed
 * AliMonitorMeasureValue array of the given size whose slots start null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorMeasureValueCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readMeasureValue(parcel);
    }

    public Object[] newArray(int size) {
        return newMeasureValueArray(size);
    }

    public AliMonitorMeasureValue readMeasureValue(Parcel parcel) {
        return AliMonitorMeasureValue.readFromParcel(parcel);
    }

    public AliMonitorMeasureValue[] newMeasureValueArray(int size) {
        return new AliMonitorMeasureValue[size];
    }
}
