/*
 * Parcel creator for SystemMediaPhotoFolderBean. The raw Parcelable.Creator methods forward to
 * typed fromParcel and createArray helpers, so direct callers get the concrete folder type.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class SystemMediaPhotoFolderBeanCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public SystemMediaPhotoFolderBean fromParcel(Parcel source) {
        // Reads the folder bean from the parcel's current position and passes null as the second
        // constructor argument.
        return new SystemMediaPhotoFolderBean(source,null);
    }

    public SystemMediaPhotoFolderBean[] createArray(int size) {
        return new SystemMediaPhotoFolderBean[size];
    }

}
