/*
 * Queries the external media files table for images larger than zero bytes, grouped into one row
 * per bucket with a per-bucket item count and sorted by datetaken descending. It then puts one
 * extra "All" row in front of those rows. loadInBackground runs the base query and sums the count
 * column over every bucket row. It takes the cover path and _id for the extra row from the first
 * bucket row, and returns a MergeCursor holding the extra row followed by the bucket rows.
 */
package com.taobao.android.pissarro.album.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

/**
 * 查询相册封面的Cursor Loader
 */
public class AlbumCursorLoader extends CursorLoader {
    public static final String COUNT_COLUMN = "count";
    private static final String SORT_ORDER = "datetaken DESC";
    private static final String SELECTION_IMAGE_AND_VIDEO = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"+ ")" + " AND " + MediaStore.MediaColumns.SIZE
        + ">0)" + " GROUP BY (" + "bucket_id";
    /**
     * The selection carries a stray ")" and an open "GROUP BY (bucket_id". These pair with the
     * parentheses the query builder puts around a selection, which turns the WHERE clause into a
     * grouping by bucket.
     */
    private static final String SELECTION_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
        + " AND " + MediaStore.MediaColumns.SIZE + ">0)" + " GROUP BY (" + "bucket_id";
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    /**
     * Same column names and order as the aliases in GROUPED_PROJECTION, so the MergeCursor reads
     * the extra row and the bucket rows through one column layout.
     */
    private static final String[] MATRIX_COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA,
            "count"};
    /**
     * COUNT(*) AS count gives each bucket row its number of images, which is read back through
     * COUNT_COLUMN.
     */
    private static final String[] GROUPED_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA, "COUNT(*) AS count"};
    /**
     * One argument, for the single ? in SELECTION_IMAGE.
     */
    private static final String[] SELECTION_ARGS = {
          String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    public AlbumCursorLoader(Context context) {
        super(context, FILES_URI, GROUPED_PROJECTION, SELECTION_IMAGE, SELECTION_ARGS, SORT_ORDER);
    }

    @Override
    public Cursor loadInBackground() {
        Cursor albums = super.loadInBackground();
        MatrixCursor allAlbum = new MatrixCursor(MATRIX_COLUMNS);
        String latestData = null;
        String bucketId = MediaAlbums.All_BUCKET_ID;
        int count = 0;
        if (albums != null) {
            // Adds up the per-bucket counts for the "All" row; for example, buckets of 3 and 5
            // images give 8.
            while (albums.moveToNext()) {
                count += albums.getInt(albums.getColumnIndex(COUNT_COLUMN));
            }

            // Moves back to the first row after the summing loop has left the cursor past the end.
            if (albums.moveToFirst()) {
                latestData = albums.getString(albums.getColumnIndex(
                        MediaStore.MediaColumns.DATA));
                // Despite the variable name, this is the row's _id, and it goes into the _ID
                // column; the bucket-id column of the extra row always gets All_BUCKET_ID.
                bucketId = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
            }
        }
        // With a null or empty query result, the row is {All_BUCKET_ID, All_BUCKET_ID, "All",
        // null, "0"}.
        allAlbum.addRow(new String[]{bucketId, MediaAlbums.All_BUCKET_ID, "All", latestData, String.valueOf(count)});

        Cursor[] mergCursors = new Cursor[]{allAlbum, albums};
        return new MergeCursor(mergCursors);
    }
}
