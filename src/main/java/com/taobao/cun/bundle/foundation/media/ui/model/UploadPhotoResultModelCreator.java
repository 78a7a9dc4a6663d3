/*
 * Parcelable creator that rebuilds UploadPhotoResultModel objects from a Parcel through the
 * model's two-argument constructor, passing null as the second argument.
 */
package com.taobao.cun.bundle.foundation.media.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UploadPhotoResultModelCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(final Parcel parcel) {
        return this.createModel(parcel);
    }
    
    @Override
    public Object[] newArray(final int n) {
        return this.createArray(n);
    }
    
    public UploadPhotoResultModel createModel(final Parcel parcel) {
        return new UploadPhotoResultModel(parcel, null);
    }
    
    /**
     * Returns a typed array whose n slots all start as null.
     */
    public UploadPhotoResultModel[] createArray(final int n) {
        return new UploadPhotoResultModel[n];
    }
}
