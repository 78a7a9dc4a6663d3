// Stand-in for android.support.v4.app.LoaderManager: hands each call on to the platform LoaderManager.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    private final android.app.LoaderManager manager;

    LoaderManager(android.app.LoaderManager manager) {
        this.manager = manager;
    }

    public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
        return (Loader<D>) manager.initLoader(id, args, adapt(callback));
    }

    public <D> Loader<D> restartLoader(int id, Bundle args, LoaderCallbacks<D> callback) {
        return (Loader<D>) manager.restartLoader(id, args, adapt(callback));
    }

    public void destroyLoader(int id) {
        manager.destroyLoader(id);
    }

    public Loader getLoader(int id) {
        return (Loader) manager.getLoader(id);
    }

    private static <D> android.app.LoaderManager.LoaderCallbacks<D> adapt(final LoaderCallbacks<D> callback) {
        return new android.app.LoaderManager.LoaderCallbacks<D>() {
            @Override
            public android.content.Loader<D> onCreateLoader(int id, Bundle args) {
                return callback.onCreateLoader(id, args);
            }

            @Override
            public void onLoadFinished(android.content.Loader<D> loader, D data) {
                callback.onLoadFinished((Loader<D>) loader, data);
            }

            @Override
            public void onLoaderReset(android.content.Loader<D> loader) {
                callback.onLoaderReset((Loader<D>) loader);
            }
        };
    }
}
