/*
 * Parcelable factory for AusFileInfo. Both creator methods forward to plain helper methods, which
 * build single instances from a Parcel or empty arrays.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import android.os.Parcel;
import android.os.Parcelable;

public final class AusFileInfoCreator implements Parcelable.Creator<AusFileInfo> {

    public AusFileInfo fromParcel(Parcel parcel) {
        // Passing null is harmless because the constructor ignores this argument.
        return new AusFileInfo(parcel, null);
    }

    public AusFileInfo[] createArray(int size) {
        return new AusFileInfo[size];
    }

    @Override
    public AusFileInfo createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public AusFileInfo[] newArray(int size) {
        return createArray(size);
    }

}
