// Stand-in for the login SDK's session broadcast receiver (an inner class of SessionManager there):
// a clear-session broadcast reloads the session's memory data on a MemoryResetThread.
package com.taobao.login4android.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionManager$1$1 extends BroadcastReceiver {
    final SessionInitThread sessionInitThread;

    SessionManager$1$1(SessionInitThread sessionInitThread) {
        this.sessionInitThread = sessionInitThread;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "NOTIFY_CLEAR_SESSION".equals(intent.getAction())) {
            new MemoryResetThread(this, "MemoryResetThread").start();
        }
    }
}
