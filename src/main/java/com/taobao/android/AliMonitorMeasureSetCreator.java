/*
 * Parcelable creator for AliMonitorMeasureSet: createFromParcel passes the parcel through
 * readMeasureSet to AliMonitorMeasureSet.readFromParcel, and newArray returns a fresh
 * AliMonitorMeasureSet array of that size, all entries null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorMeasureSetCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readMeasureSet(parcel);
    }

    public Object[] newArray(int size) {
        return newMeasureSetArray(size);
    }

    public AliMonitorMeasureSet readMeasureSet(Parcel parcel) {
        return AliMonitorMeasureSet.readFromParcel(parcel);
    }

    public AliMonitorMeasureSet[] newMeasureSetArray(int size) {
        return new AliMonitorMeasureSet[size];
    }
}
