/*
 * Parcelable creator for AliMonitorTransaction: createFromParcel delegates through readTransaction
 * to AliMonitorTransaction.readFromParcel, and newArray allocates an AliMonitorTransaction array
 * of the requested size, all entries starting null.
 */
package com.taobao.android;

import android.os.Parcel;
import android.os.Parcelable;

final class AliMonitorTransactionCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readTransaction(parcel);
    }

    public Object[] newArray(int size) {
        return newTransactionArray(size);
    }

    public AliMonitorTransaction readTransaction(Parcel parcel) {
        return AliMonitorTransaction.readFromParcel(parcel);
    }

    public AliMonitorTransaction[] newTransactionArray(int size) {
        return new AliMonitorTransaction[size];
    }
}
