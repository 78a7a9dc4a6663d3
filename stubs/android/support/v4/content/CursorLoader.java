// Stand-in for android.support.v4.content.CursorLoader: queries a ContentResolver off the main thread and
// delivers the Cursor through the platform Loader machinery.
package android.support.v4.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public class CursorLoader extends Loader<Cursor> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private final Uri uri;
    private final String[] projection;
    private String selection;
    private String[] selectionArgs;
    private final String sortOrder;
    private Cursor cursor;
    private int generation;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        Cursor c = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (c != null) {
            c.getCount();
            c.registerContentObserver(observer);
        }
        return c;
    }

    @Override
    protected void onForceLoad() {
        final int load = ++generation;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Cursor result = loadInBackground();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load != generation || isReset()) {
                            // A newer load, a stop or a reset made this result stale.
                            if (result != null) {
                                result.close();
                            }
                        } else {
                            deliverResult(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void deliverResult(Cursor data) {
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        generation++;
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public void setSelectionArgs(String[] selectionArgs) {
        this.selectionArgs = selectionArgs;
    }
}
