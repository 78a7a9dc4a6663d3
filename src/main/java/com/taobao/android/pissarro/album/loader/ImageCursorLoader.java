/*
 * Queries the external media files table for images larger than zero bytes, sorted by datetaken
 * descending: either all images or only those in one bucket. The static builders choose the
 * selection string and its matching arguments from the bucket id. createLoader uses them when
 * building a new loader, and updateBucket uses them to retarget an existing one.
 */
package com.taobao.android.pissarro.album.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

/**
 * 查询图片的Cursor Loader
 */
public class ImageCursorLoader extends CursorLoader {
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE
    };
    private static final String SORT_ORDER = "datetaken DESC";
    private static final String SELECTION_ALL = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND "  + MediaStore.MediaColumns.SIZE + ">0";
    private static final String SELECTION_BUCKET = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.BUCKET_ID + "=?" + " AND "
            + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Arguments for the all-images case, shared by every loader because they do not depend on the
     * bucket.
     */
    private static final String[] SELECTION_ARGS_ALL = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    /**
     * All_BUCKET_ID gives the one-element SELECTION_ARGS_ALL; any other id, for example "42",
     * gives {image media type, "42"}, filling both ? in SELECTION_BUCKET.
     */
    public static String[] buildSelectionArgs(String bucketId) {
        return MediaAlbums.All_BUCKET_ID.equals(bucketId) ? SELECTION_ARGS_ALL
                : new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                bucketId};
    }

    /**
     * Must pick the same case as buildSelectionArgs so that the count of ? matches the count of
     * arguments.
     */
    public static String buildSelection(String bucketId) {
        return MediaAlbums.All_BUCKET_ID.equals(bucketId) ? SELECTION_ALL : SELECTION_BUCKET;
    }

    public ImageCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, FILES_URI, PROJECTION, selection, selectionArgs, SORT_ORDER);
    }

    /**
     * Changes only the query parameters; CursorLoader uses them on its next load.
     */
    public void updateBucket(String bucketId) {
        setSelection(buildSelection(bucketId));
        setSelectionArgs(buildSelectionArgs(bucketId));
    }

    public static CursorLoader createLoader(Context context, String bucketId) {
        return new ImageCursorLoader(context, buildSelection(bucketId), buildSelectionArgs(bucketId));
    }
}
