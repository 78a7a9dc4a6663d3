// Stand-in for the monitor SDK's parcelable AliMonitorMeasureValueSet model: the tree shows none of its fields
// or its parcel format, so a parcel gives back an empty one.
package com.taobao.android;

import android.os.Parcel;

public class AliMonitorMeasureValueSet {
    public static AliMonitorMeasureValueSet readFromParcel(Parcel parcel) {
        return new AliMonitorMeasureValueSet();
    }
}
