/*
 * When the context's a() returns true, schedules KillProcessTask on the main looper one second
 * later, so the process is killed after this step has returned.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taobao.update.apk.ApkUpdateContext;

public class RestartScheduler implements UpdateStep<ApkUpdateContext> {
    @Override
    public void execute(ApkUpdateContext apkUpdateContext) {
        if (apkUpdateContext.a()) {
            new Handler(Looper.getMainLooper()).postDelayed(new KillProcessTask(this, apkUpdateContext),
                    1000L);
        }
    }
}
