/*
 * Runnable that calls UpdateUtils.prepareRestart with the context's l, logs the current process id
 * under the "Updater" tag, then kills the current process; RestartScheduler posts it delayed on
 * the main thread.
 */
package unnamed;

import android.os.Process;
import android.util.Log;

import com.taobao.update.apk.ApkUpdateContext;

class KillProcessTask implements Runnable {
    final RestartScheduler owner;
    final ApkUpdateContext context;

    KillProcessTask(RestartScheduler owner, ApkUpdateContext apkUpdateContext) {
        this.owner = owner;
        this.context = apkUpdateContext;
    }

    @Override
    public void run() {
        UpdateUtils.prepareRestart(this.context.l);
        int pid = Process.myPid();
        Log.d("Updater", "atlas killprocess:" + pid);
        Process.killProcess(pid);
    }
}
