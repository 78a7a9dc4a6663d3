/*
 * Rebuilds SystemMediaPhotoBean objects from a Parcel. It implements the raw Parcelable.Creator,
 * whose methods return Object, by delegating to typed helpers that callers can use directly.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class SystemMediaPhotoBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SystemMediaPhotoBean fromParcel(Parcel source) {
        // Passes null as the constructor's second argument.
        return new SystemMediaPhotoBean(source, null);
    }

    public SystemMediaPhotoBean[] createArray(int size) {
        return new SystemMediaPhotoBean[size];
    }

}
