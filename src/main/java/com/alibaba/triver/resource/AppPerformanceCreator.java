/*
 * Parcelable creator that rebuilds AppPrepareChecker.AppPerformance objects through its Parcel
 * constructor and allocates typed arrays of the requested size, whose slots start null.
 */
package com.alibaba.triver.resource;

import android.os.Parcel;
import android.os.Parcelable;

final class AppPerformanceCreator implements Parcelable.Creator<AppPrepareChecker.AppPerformance> {

    @Override
    public AppPrepareChecker.AppPerformance createFromParcel(Parcel source) {
        return new AppPrepareChecker.AppPerformance(source);
    }

    @Override
    public AppPrepareChecker.AppPerformance[] newArray(int size) {
        return new AppPrepareChecker.AppPerformance[size];
    }
}
