/*
 * Main-thread Runnable that passes a PluginLoadTask's filtered plugin list to that task's
 * callback.onLoaded; the list from PluginLoadTask is never null but may be empty.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ResultPoster implements Runnable {
    public static transient volatile IpChange $ipChange;
    public final PluginLoadTask task;
    public final List plugins;


    public ResultPoster(PluginLoadTask task, List plugins) {
        this.task = task;
        this.plugins = plugins;
    }

    @Override
    public void run() {
        IpChange ipChange$ = ResultPoster.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            task.callback.onLoaded(plugins);
        }
    }
}
