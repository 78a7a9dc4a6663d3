/*
 * Runs on its own thread, reaching the session manager through the receiver's init thread, to
 * clear cached memory data, drop the storage reference, then load memory data again.
 */
package com.taobao.login4android.session;

class MemoryResetThread extends Thread {
    MemoryResetThread( SessionManager$1$1 receiver, String name) {
        super(name);
        this.receiver = receiver;
    }

    final  SessionManager$1$1 receiver;

    @Override
    public void run() {
        receiver.sessionInitThread.sessionManager.clearMemoryData();
        receiver.sessionInitThread.sessionManager.storage = null;
        receiver.sessionInitThread.sessionManager.initMemoryData();
    }
}
