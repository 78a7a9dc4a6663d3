/*
 * Runs ImageCursorLoader through an activity's LoaderManager and turns each loaded cursor into a
 * list of MediaImage with HEIC/HEIF entries removed, then hands the list to CursorCallback. The
 * bucket to query comes from the "ALBUM" parcelable in the loader args and falls back to
 * All_BUCKET_ID. It is recorded when a loader is created, and switchAlbum compares against it
 * before restarting the loader with new args. The activity is held weakly, and deliveries stop
 * once it is gone.
 */
package com.taobao.android.pissarro.album.loader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.taobao.android.pissarro.album.entities.MediaAlbums;
import com.taobao.android.pissarro.album.entities.MediaImage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageCursorHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int LOADER_ID = 0xC9;
    private WeakReference<Activity> activityRef;
    private LoaderManager loaderManager;
    private CursorCallback listener;
    /**
     * Bucket of the most recently created loader; set only in onCreateLoader.
     */
    private String bucketId;
    private static final String MIME_HEIC = "image/heic"; // still image 的普通 heic
    private static final String MIME_HEIF = "image/heif"; // still image 的普通 heif
    private static final String MIME_HEIC_SEQUENCE = "heic-sequence"; // sequence 的 heic
    private static final String MIME_HEIF_SEQUENCE = "heif-sequence"; // sequence 的 heif

    public interface CursorCallback {
        void onLoadFinished(List<MediaImage> images);

        void onLoaderReset();
    }

    public ImageCursorHelper(FragmentActivity activity, CursorCallback listener) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
        loaderManager = activity.getSupportLoaderManager();
    }

    public void startLoading(Bundle bundle){
        startLoader(bundle, LOADER_ID);
    }

    /**
     * Any id can be started here, but switchAlbum, stopLoading and deliverCursor's caller path
     * work with LOADER_ID.
     */
    public void startLoader(Bundle bundle, int id) {
        loaderManager.initLoader(id, bundle, this);
    }

    public void switchAlbum(Bundle albumBundle) {
        String newBucketId = getBucketId(albumBundle);
        // Returns early only when the new id is non-empty and matches the current one, ignoring
        // case. Switching from bucket "A" to "a" therefore does nothing.
        if (!TextUtils.isEmpty(newBucketId) && newBucketId.equalsIgnoreCase(bucketId)) {
            return;
        }
        // getLoader returns null when no loader with this id exists, so startLoading must have run
        // first.
        ImageCursorLoader imageCursorLoader = (ImageCursorLoader) loaderManager.<Cursor>getLoader(LOADER_ID);
        imageCursorLoader.updateBucket(newBucketId);
        // restartLoader builds a fresh loader through onCreateLoader with albumBundle, which also
        // records the new bucketId.
        loaderManager.restartLoader(LOADER_ID, albumBundle, this);
    }

    public void stopLoading() {
        destroyLoader(LOADER_ID);
    }

    public void destroyLoader(int id) {
        loaderManager.destroyLoader(id);
        // The listener is cleared after the loader is gone, so later callbacks need a new helper.
        this.listener = null;
    }

    private String getBucketId(Bundle bundle) {
        String bucketId;
        if (bundle == null) {
            bucketId = MediaAlbums.All_BUCKET_ID;
        } else {
            // Reads the selected album from the "ALBUM" key; a missing key or a null album means
            // all images.
            MediaAlbums album = bundle.getParcelable("ALBUM");
            if (album == null){
                bucketId = MediaAlbums.All_BUCKET_ID;
            } else {
                bucketId = album.getBucketId();
            }
        }
        return bucketId;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        bucketId = getBucketId(args);
        return ImageCursorLoader.createLoader(activityRef.get(), bucketId);
    }

    public void deliverCursor(Loader<Cursor> loader, Cursor data) {
        if (activityRef.get() == null || data == null){
            return;
        }
        // The same cursor can be delivered more than once, so it is rewound before iterating;
        // otherwise a second pass would start at the end and yield nothing.
        data.moveToPosition(-1);
        List<MediaImage> images = new ArrayList<>();
        while (data.moveToNext()) {
            MediaImage mediaImage = MediaImage.valueOf(data);
            String mimeType = mediaImage.getMimeType();
            if (isHeifMimeType(mimeType)){
                //此处进行heic/heif类型资源过滤
                continue;
            }
            images.add(mediaImage);
        }
        // The listener must still be set. The list is empty when every row was filtered out or the
        // cursor had no rows.
        listener.onLoadFinished(images);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (activityRef.get() == null) {
            return;
        }
        listener.onLoaderReset();
    }

    /**
     * Exact, case-sensitive match against the four constants. The null check comes first because a
     * Java switch on a null String throws NullPointerException.
     */
    private static boolean isHeifMimeType(String mimeType){
        if (mimeType == null) {
            return false;
        }
        switch (mimeType) {
            case MIME_HEIF:
            case MIME_HEIC:
            case MIME_HEIC_SEQUENCE:
            case MIME_HEIF_SEQUENCE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverCursor(loader, data);
    }
}
