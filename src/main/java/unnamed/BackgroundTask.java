/*
 * Runs one Runnable on an AsyncTask worker thread and reports a constant 0 as its result.
 */
package unnamed;

import android.os.AsyncTask;

class BackgroundTask extends AsyncTask<Void, Integer, Integer> {
    final Runnable runnable;
    final AppInfoUtils.AsyncTaskExecutor owner;

    BackgroundTask(AppInfoUtils.AsyncTaskExecutor owner, Runnable runnable) {
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        // An exception from the job is not caught here and propagates out of doInBackground.
        runnable.run();
        return 0;
    }
}
