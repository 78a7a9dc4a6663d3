/*
 * Sets up the session manager on a background thread: it sets the shared debug flag from the app's
 * debuggable bit, registers a receiver for the clear and valid session actions, loads memory data,
 * and, if the session checks valid, broadcasts that within the app package. The receiver is kept
 * in a static field of SessionManager, so each run replaces the earlier reference.
 */
package com.taobao.login4android.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.thread.LoginThreadHelper;

class SessionInitThread extends Thread {
    SessionInitThread(final SessionManager sessionManager, String name) {
        super(name);
        this.sessionManager = sessionManager;
    }

    final SessionManager sessionManager;

    @Override
    public void run() {
        // A failure reading application info leaves DEBUG at its previous value.
        try {
            ApplicationInfo appInfo = sessionManager.mContext.getApplicationInfo();
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                SessionManager.DEBUG = true;
            } else {
                SessionManager.DEBUG = false;
            }
        } catch (Exception e) {

        }

        SessionManager.receiver = new SessionManager$1$1(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("NOTIFY_CLEAR_SESSION");
        filter.addAction("NOTIFY_SESSION_VALID");
        try {
            // From API 33 the receiver is registered as not exported; any registration failure is
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                sessionManager.mContext.registerReceiver(SessionManager.receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                sessionManager.mContext.registerReceiver(SessionManager.receiver, filter);
            }
        } catch (Exception e) {

        }

        sessionManager.initMemoryData();
        if (sessionManager.checkSessionValid()) {
            try {
                Intent intent = new Intent("NOTIFY_SESSION_VALID");
                intent.putExtra("PROCESS_NAME", LoginThreadHelper.getCurProcessName(sessionManager.mContext));
                // The package limits delivery to this app, and the process name extra tells
                // receivers which process sent it.
                intent.setPackage(sessionManager.mContext.getPackageName());
                sessionManager.mContext.sendBroadcast(intent);
                LoginTLogAdapter.i("login.LoginSessionManager", "sendBroadcast: NOTIFY_SESSION_VALID");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
