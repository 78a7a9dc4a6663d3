/*
 * Binds an activity's support LoaderManager to an AlbumCursorLoader and passes each finished
 * cursor or reset on to a LoaderCallbacks listener. startLoading stores the listener and then
 * starts loader LOADER_ID; stopLoading destroys the loader and then clears the listener. The
 * activity is held weakly, and results arriving after it has been collected are dropped.
 */
package com.taobao.android.pissarro.album.loader;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

public class AlbumLoaderHelper implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int LOADER_ID = 0x01;
    /**
     * Held weakly so a pending load does not keep the activity alive; also supplies the Context
     * when the loader is created.
     */
    private WeakReference<FragmentActivity> activityRef;
    private LoaderManager loaderManager;
    private LoaderCallbacks callback;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        deliverCursor(loader, data);
    }

    public interface LoaderCallbacks {
        void onLoadFinished(Cursor data);
        void onLoaderReset();
    }

    public AlbumLoaderHelper(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        loaderManager = activity.getSupportLoaderManager();
    }

    public void startLoading(LoaderCallbacks callbacks) {
        this.callback = callbacks;
        // initLoader reuses an existing loader with this id and hands back its last result, so
        // repeated calls do not start a second query.
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void stopLoading() {
        // Destroyed before the listener is cleared, because destroying can fire onLoaderReset,
        // which calls the listener.
        loaderManager.destroyLoader(LOADER_ID);
        this.callback = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AlbumCursorLoader(activityRef.get());
    }

    /**
     * Needs startLoading to have set the callback. The cursor is passed on as-is and is not closed
     * here.
     */
    public void deliverCursor(Loader<Cursor> loader, Cursor data) {
        if (activityRef.get() == null) {
            return;
        }
        callback.onLoadFinished(data);

    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (activityRef.get() == null) {
            return;
        }
        callback.onLoaderReset();

    }
}
