// Stand-in for the login SDK's SessionManager: the session in memory, over the sign-in stand-in
// (Login). Made once per process; making it starts SessionInitThread as the SDK does. "Memory data"
// is the signed-in account name, read again after a clear-session broadcast.
package com.taobao.login4android.session;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.taobao.login4android.Login;

public class SessionManager {
    public static boolean DEBUG;
    static BroadcastReceiver receiver;
    private static SessionManager instance;
    final Context mContext;
    Object storage;
    private String nick;

    private SessionManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
            new SessionInitThread(instance, "SessionInitThread").start();
        }
        return instance;
    }

    public synchronized String getNick() {
        return nick;
    }

    synchronized void initMemoryData() {
        storage = mContext;
        nick = Login.checkSessionValid() ? Login.getNick() : null;
    }

    synchronized void clearMemoryData() {
        nick = null;
    }

    /** No cookies are kept on this machine. */
    public void clearCookieManager() {
    }

    public void clearSessionInfo() {
        clearMemoryData();
    }

    boolean checkSessionValid() {
        return Login.checkSessionValid();
    }
}
