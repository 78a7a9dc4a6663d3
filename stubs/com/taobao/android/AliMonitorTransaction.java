// Stand-in for the monitor SDK's parcelable AliMonitorTransaction model: the tree shows none of its fields
// or its parcel format, so a parcel gives back an empty one.
package com.taobao.android;

import android.os.Parcel;

public class AliMonitorTransaction {
    public static AliMonitorTransaction readFromParcel(Parcel parcel) {
        return new AliMonitorTransaction();
    }
}
