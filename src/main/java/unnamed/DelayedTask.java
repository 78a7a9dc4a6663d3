/*
 * Sleeps for delayMillis on an AsyncTask worker thread, then runs the Runnable on that same
 * thread.
 */
package unnamed;

import android.os.AsyncTask;

class DelayedTask extends AsyncTask<Void, Integer, Integer> {
    final int delayMillis;
    final Runnable runnable;
    final AppInfoUtils.AsyncTaskExecutor owner;

    DelayedTask(AppInfoUtils.AsyncTaskExecutor owner, int delayMillis, Runnable runnable) {
        this.owner = owner;
        this.delayMillis = delayMillis;
        this.runnable = runnable;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        try {
            // delayMillis must be zero or more, because Thread.sleep throws on a negative value
            // and this code doesn't catch it.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the job still runs.
            e.printStackTrace();
        }
        runnable.run();
        return 0;
    }
}
