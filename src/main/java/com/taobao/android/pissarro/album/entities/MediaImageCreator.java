/*
 * Rebuilds MediaImage objects from a parcel, reading id, path, size as a long, displayName,
 * isEdited as an int, mimeType and sequence. MediaImage must write its fields in exactly this
 * order. The overridden raw-typed methods delegate to typed helpers.
 */
package com.taobao.android.pissarro.album.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaImageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MediaImage readFromParcel(Parcel source) {
        MediaImage mediaImage = new MediaImage();
        mediaImage.id = source.readString();
        mediaImage.path = source.readString();
        mediaImage.size = source.readLong();
        mediaImage.displayName = source.readString();
        // Only a stored 1 reads as true; every other int becomes false.
        mediaImage.isEdited = (source.readInt() == 1);
        mediaImage.mimeType = source.readString();
        mediaImage.sequence = source.readInt();
        return mediaImage;
    }

    public MediaImage[] createArray(int size) {
        return new MediaImage[size];
    }
}
