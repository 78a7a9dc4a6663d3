/*
 * Rebuilds MediaAlbums objects from a parcel for MediaAlbums.CREATOR, reading fields in the same
 * order writeToParcel writes them. Because it implements the raw Creator interface, the overridden
 * methods return Object types and delegate to typed helpers.
 */
package com.taobao.android.pissarro.album.entities;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaAlbumsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MediaAlbums readFromParcel(Parcel source) {
        MediaAlbums mediaAlbums = new MediaAlbums();
        mediaAlbums.bucketId = source.readString();
        mediaAlbums.bucketDisplayName = source.readString();
        mediaAlbums.coverPath = source.readString();
        mediaAlbums.count = source.readInt();
        return mediaAlbums;
    }

    public MediaAlbums[] createArray(int size) {
        return new MediaAlbums[size];
    }
}
