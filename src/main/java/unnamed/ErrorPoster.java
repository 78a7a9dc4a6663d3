/*
 * Runnable that the main-thread Handler runs when PluginLoadTask finds no cached plugins; it
 * reports a fixed error message through the task's callback.onError.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ErrorPoster implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final PluginLoadTask task;


    public ErrorPoster(PluginLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        IpChange ipChange$ = ErrorPoster.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            task.callback.onError("未获取到插件缓存");
        }
    }
}
