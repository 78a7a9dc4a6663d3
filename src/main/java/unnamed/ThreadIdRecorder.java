/*
 * Stores the Linux thread id of the thread that runs it in ThreadIdHolder.threadId.
 */
package unnamed;

import android.os.Process;

final class ThreadIdRecorder implements Runnable {
    @Override
    public void run() {
        ThreadIdHolder.threadId = Process.myTid();
    }
}
