/*
 * Parcelable creator for AliMonitorMeasure: createFromParcel delegates through readMeasure to
 * AliMonitorMeasure.readFromParcel, and newArray allocates an AliMonitorMeasure array of the
 * requested size whose slots start null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorMeasureCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readMeasure(parcel);
    }

    public Object[] newArray(int size) {
        return newMeasureArray(size);
    }

    public AliMonitorMeasure readMeasure(Parcel parcel) {
        return AliMonitorMeasure.readFromParcel(parcel);
    }

    public AliMonitorMeasure[] newMeasureArray(int size) {
        return new AliMonitorMeasure[size];
    }
}
