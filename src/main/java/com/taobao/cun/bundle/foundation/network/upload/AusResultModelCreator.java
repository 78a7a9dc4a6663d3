/*
 * Parcelable factory for AusResultModel. createFromParcel and newArray delegate to helper methods
 * that build a single instance or an empty array.
 */
package com.taobao.cun.bundle.foundation.network.upload;

import android.os.Parcel;
import android.os.Parcelable;

public final class AusResultModelCreator implements Parcelable.Creator<AusResultModel> {

    public AusResultModel fromParcel(Parcel parcel) {
        // null is fine here because the constructor ignores its creator parameter.
        return new AusResultModel(parcel, null);
    }

    public AusResultModel[] createArray(int size) {
        return new AusResultModel[size];
    }

    @Override
    public AusResultModel createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public AusResultModel[] newArray(int size) {
        return createArray(size);
    }

}
