/*
 * Bridges plugin loading to menu building. As the PluginCallback that MenuLoader.loadMenu passes
 * to loadPlugins, it turns plugin results into MenuItems for the wrapped MenuCallback. It falls
 * back to MenuLoader.defaultMenuItems when the plugin list is null or empty, or when the load
 * fails.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.plugin.PluginModel;

import java.util.List;

public final class MenuCallbackAdapter implements MenuLoader.PluginCallback {

    public static transient volatile IpChange $ipChange;
    public final MenuLoader.MenuCallback callback;

    public MenuCallbackAdapter(MenuLoader.MenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoaded(List<PluginModel> plugins) {
        IpChange ipChange$ = MenuCallbackAdapter.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, plugins});
        } else {
            List<MenuItem> list;
            // A null or empty list yields the default entries, so an empty cache still produces a
            // usable menu.
            if (plugins != null && plugins.size() > 0) {
                list = MenuLoader.toMenuItems(plugins);
            } else {
                list = MenuLoader.defaultMenuItems();
            }

            callback.onMenuLoaded(list);
        }
    }

    @Override
    public void onError(String errorMsg) {
        IpChange ipChange$ = MenuCallbackAdapter.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
        } else {
            // The error message is dropped here; the caller receives the default menu and cannot
            // tell that the load failed.
            callback.onMenuLoaded(MenuLoader.defaultMenuItems());
        }
    }
}
