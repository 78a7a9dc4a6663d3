// Stand-in for the login SDK's background task: excuteTask runs off the main thread; a failure gives
// a null result.
package com.taobao.login4android.thread;

import android.os.AsyncTask;

public abstract class LoginAsyncTask extends AsyncTask<Object, Void, Object> {
    public abstract Object excuteTask(Object[] params) throws Exception;

    @Override
    protected Object doInBackground(Object... params) {
        try {
            return excuteTask(params);
        } catch (Exception e) {
            return null;
        }
    }
}
