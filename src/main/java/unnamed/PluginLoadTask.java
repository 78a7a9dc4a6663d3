/*
 * Background job that reads the cached PluginModel list for key from SerializableStore and keeps
 * only the models whose group equals group. It delivers the outcome on the main thread:
 * ResultPoster with the filtered list, or ErrorPoster when nothing is cached. Both posters read
 * callback from this task's public final fields after run has finished.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.plugin.PluginModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PluginLoadTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final String key;
    public final String group;
    public final MenuLoader.PluginCallback callback;

    public PluginLoadTask(String key, String group, MenuLoader.PluginCallback callback) {
        this.key = key;
        this.group = group;
        this.callback = callback;
    }

    @Override
    public void run() {
        IpChange ipChange$ = PluginLoadTask.$ipChange;
        if (ipChange$ instanceof IpChange) ipChange$.ipc$dispatch("run.()V", new Object[]{this});
        else {
            List list = SerializableStore.getInstance().getList(key, PluginModel.class);
            // A null or empty cache takes the error path. A non-empty cache in which every model
            // fails the group check still succeeds, with an empty list.
            if (list == null || list.isEmpty()) {
                (new Handler(Looper.getMainLooper())).post(new ErrorPoster(this));
            } else {
                List<PluginModel> modelList = new ArrayList();
                Iterator iterator = list.iterator();

                while (iterator.hasNext()) {
                    PluginModel model = (PluginModel) iterator.next();
                    // Calling group.equals puts the null check on the model side: a model with a
                    // null group is dropped, but a null group field on this task would throw.
                    if (group.equals(model.getGroup())) {
                        modelList.add(model);
                    }
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ResultPoster(this, modelList));
            }
        }
    }
}
