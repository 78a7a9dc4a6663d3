/*
 * Holds one MediaStore image bucket, with its id, display name, cover image location and image
 * count. It is built from a cursor row and passed around as a Parcelable. The fields are
 * package-private so MediaAlbumsCreator can fill them directly when reading a parcel. A bucket id
 * of "-1" marks the combined all-photos album, whose label comes from a string resource.
 */
package com.taobao.android.pissarro.album.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.taobao.android.pissarro.R;
import com.taobao.android.pissarro.util.ScreenUtils;

public class MediaAlbums implements Parcelable{
    /**
     * getBucketDisplayName(Context) compares against this id to replace the stored name with the
     * localized all-photos label.
     */
    public final static String All_BUCKET_ID = String.valueOf(-1);

    public final static String ALL_BUCKET_DISPLAY_NAME = "All";

    String bucketId;

    String bucketDisplayName;

    String coverPath;

    int count;

    public MediaAlbums() {
    }

    public MediaAlbums(String bucketId, String bucketDisplayName, String coverPath, int count) {
        this.bucketDisplayName = bucketDisplayName;
        this.bucketId = bucketId;
        this.count = count;
        this.coverPath = coverPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order bucketId, bucketDisplayName, coverPath, count, and
        // MediaAlbumsCreator.readFromParcel must read them in that same order.
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeString(coverPath);
        dest.writeInt(count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<MediaAlbums> CREATOR = new MediaAlbumsCreator();

    /**
     * The cursor must sit on a row with _ID, BUCKET_ID, BUCKET_DISPLAY_NAME and a column named
     * "count"; it also needs DATA when content URIs are not used.
     */
    public static MediaAlbums valueOf(Cursor cursor){
        String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        String filePath;
        if (ScreenUtils.shouldUseContentUri()){
            // The cover becomes a content URI string with the image id appended to
            // EXTERNAL_CONTENT_URI, rather than a file path.
            Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
            filePath = uri.toString();
        }else {
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        return new MediaAlbums(
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                filePath,
                cursor.getInt(cursor.getColumnIndex("count")));
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    /**
     * Unlike the no-argument getter, this substitutes the localized all-photos label for the "-1"
     * bucket.
     */
    public String getBucketDisplayName(Context context) {
        if (All_BUCKET_ID.equals(bucketId)) {
            return context.getString(R.string.pissarro_all_photos);
        } else {
            return bucketDisplayName;
        }
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}
