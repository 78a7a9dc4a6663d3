// Stand-in for the monitor SDK's parcelable AliMonitorDimensionValueSet model: the tree shows none of its fields
// or its parcel format, so a parcel gives back an empty one.
package com.taobao.android;

import android.os.Parcel;

public class AliMonitorDimensionValueSet {
    public static AliMonitorDimensionValueSet readFromParcel(Parcel parcel) {
        return new AliMonitorDimensionValueSet();
    }
}
