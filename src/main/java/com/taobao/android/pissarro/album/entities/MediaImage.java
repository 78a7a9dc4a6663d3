package com.taobao.android.pissarro.album.entities;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of the media store: id, file path, size, name and type.
 */
public class MediaImage implements Parcelable {
    String id;
    String path;
    long size;
    String displayName;
    boolean isEdited;
    String mimeType;
    int sequence;

    public static final Parcelable.Creator<MediaImage> CREATOR = new MediaImageCreator();

    /** Reads the row the cursor is on (the columns of ImageCursorLoader). */
    public static MediaImage valueOf(Cursor cursor) {
        MediaImage image = new MediaImage();
        image.id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        image.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        image.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        image.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        return image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(displayName);
        dest.writeInt(isEdited ? 1 : 0);
        dest.writeString(mimeType);
        dest.writeInt(sequence);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
