/*
 * Holds one media-store image row read by valueOf, with setters for screens that change it, such
 * as marking an edited copy. Identity is the media-store id when set, and otherwise the file path.
 * This lets sets and lists find the same image after it passes between screens. writeToParcel
 * fixes the field order that CREATOR must read back.
 */
package com.taobao.android.pissarro.album.entities;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * One image of the media store: id, file path, size, name and type; passed between the picker's
 * screens as a Parcelable or as JSON.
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
        // The cursor must include these five columns. The edited flag and sequence are left at
        // their defaults.
        MediaImage image = new MediaImage();
        image.id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        image.path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        image.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        image.mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        return image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    /** One media-store image, whatever its path now (an edited copy keeps the image's id). */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaImage)) {
            return false;
        }
        MediaImage other = (MediaImage) o;
        // Images with ids match by id alone, so two with id "12" and different paths are equal.
        // Without an id here, they match only if the other also lacks one and both paths are equal
        // and non-null.
        return id != null ? id.equals(other.id) : other.id == null && path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Follows equals: the id's hash when there is an id, else the path's hash, else 0, so
        // equal images hash alike.
        return id != null ? id.hashCode() : (path != null ? path.hashCode() : 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeString(displayName);
        dest.writeInt(isEdited ? 1 : 0);
        dest.writeString(mimeType);
        // This is the order the creator must read: id, path, size, displayName, the edited flag as
        // 1 or 0, mimeType, then sequence.
        dest.writeInt(sequence);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
