/*
 * A Parcelable creator that rebuilds ProgressWheel.WheelSavedState from a Parcel by passing the
 * parcel and null to its constructor.
 */
package com.taobao.cun.ui;

import android.os.Parcel;
import android.os.Parcelable;

public final class WheelSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        // The array's runtime type is WheelSavedState[].
        return createArray(size);
    }

    public ProgressWheel.WheelSavedState readFromParcel(Parcel in) {
        return new ProgressWheel.WheelSavedState(in, null);
    }

    public ProgressWheel.WheelSavedState[] createArray(int size) {
        return new ProgressWheel.WheelSavedState[size];
    }
}
