/*
 * Adds onEvent, taking an AppMeta, and onDestroy2 to AppInstance.a.
 */
package unnamed;

import com.taobao.windmill.rt.runtime.AppInstance;

public interface InstanceLifecycleListener extends AppInstance.a {

    Object onEvent(AppMeta app);
    public void onDestroy2();
}
