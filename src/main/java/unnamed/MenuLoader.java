/*
 * Builds the settings menu. loadMenu makes the cache key by passing PLUGIN_SAVE_KEY through
 * UserKeySuffix.appendUserSuffix and starts loadPlugins, which runs a PluginLoadTask on the shared
 * ExecutorManager thread pool. That task filters the cached PluginModels by group and posts back
 * to the main looper. There, MenuCallbackAdapter converts the models with toMenuItems, or
 * substitutes defaultMenuItems. The MenuCallback is therefore invoked later, on the main thread.
 */
package unnamed;

import com.alibaba.cun.profile.UserKeySuffix;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.plugin.PluginModel;
import com.taobao.cun.network.ExecutorManager;

import java.util.ArrayList;
import java.util.List;

public class MenuLoader {
    public static transient volatile IpChange $ipChange;

    /**
     * Base cache key; loadMenu uses it only after appendUserSuffix has been applied.
     */
    private static final String PLUGIN_SAVE_KEY = "PLUGIN_ALL_SAVE_KEY";
    /**
     * Only cached plugins whose group equals this value appear in the menu that loadMenu builds.
     */
    private static final String SETTINGS_GROUP = "cunsuperb-mySetting";
    /**
     * Fallback feedback target, used when the config center has no value for feedback_target_url.
     */
    private static final String FEEDBACK_URL = "https://feedback.example/app/ctm/customer-feedback/pages/index?wh_weex=true&uxpBizId=17&productId=5";


    public interface PluginCallback {
        void onLoaded(List<PluginModel> plugins);

        void onError(String message);
    }

    public interface MenuCallback {
        void onMenuLoaded(List<MenuItem> menuItems);
    }


    /**
     * Raw-typed public entry to convertPlugins, used by MenuCallbackAdapter; the list must be
     * non-null because convertPlugins iterates it directly.
     */
    public static List toMenuItems(List plugins) {
        IpChange ipChange$ = MenuLoader.$ipChange;
        if (ipChange$ instanceof IpChange)
            return (List) ipChange$.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{plugins});
        return convertPlugins(plugins);
    }

    /**
     * 加载菜单列表
     *
     * @param menuCallback
     */
    public static void loadMenu(MenuCallback menuCallback) {
        IpChange ipChange$ = MenuLoader.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lvw$b;)V", new Object[]{menuCallback});
        } else {
            loadPlugins(UserKeySuffix.appendUserSuffix(PLUGIN_SAVE_KEY), SETTINGS_GROUP, new MenuCallbackAdapter(menuCallback));
        }
    }


    /**
     * 加载插件
     *
     * @param key
     * @param group
     * @param callback
     */
    public static void loadPlugins(String key, String group, PluginCallback callback) {
        IpChange ipChange$ = MenuLoader.$ipChange;
        if (ipChange$ instanceof IpChange)
            ipChange$.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Lvw$a;)V", new Object[]{key, group, callback});
        else {
            // A null callback skips the load entirely, because the task's results would have
            // nowhere to go.
            if (callback == null) {
                return;
            }
            // The cache read runs off the calling thread; PluginLoadTask returns results by
            // posting to the main looper.
            ExecutorManager.getInstance().getThreadPool().execute(new PluginLoadTask(key, group, callback));
        }
    }

    /**
     * 构造默认的插件列表
     *
     * @return
     */
    public static List<MenuItem> defaultMenuItems() {
        IpChange ipChange$ = MenuLoader.$ipChange;
        if (ipChange$ instanceof IpChange)
            return (List) ipChange$.ipc$dispatch("a.()Ljava/util/List;", new Object[0]);
        // Builds a fresh list on each call, so callers may change it, and reads the feedback
        // entry's target from the config center each time.
        ArrayList<MenuItem> list = new ArrayList<>();
        list.add(new MenuItem("功能吐槽", BundlePlatform.getService(ConfigCenterService.class).getConfig("feedback_target_url", FEEDBACK_URL)));
        list.add(new MenuItem("更新检查", "update/checkUpdate"));
        list.add(new MenuItem("关于", "profile/about"));
        // The test entry is added only when RuntimeConfig.isDebugRunning is true, giving four
        // items instead of three.
        if (RuntimeConfig.isDebugRunning()) {
            list.add(new MenuItem("测试页面（debug才会出现，不要提bug）", "home/test"));
        }
        return list;
    }

    private static List<MenuItem> convertPlugins(List<PluginModel> plugins) {
        final IpChange $ipChange = MenuLoader.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (List<MenuItem>) $ipChange.ipc$dispatch("b.(Ljava/util/List;)Ljava/util/List;", new Object[]{plugins});
        }
        List<MenuItem> dataList = new ArrayList<>();
        // Name, URI and icon URI are copied one to one in list order; a null element would throw
        // NullPointerException here.
        for (PluginModel model : plugins) {
            dataList.add(new MenuItem(model.getName(), model.getUri(), model.getIconUri()));
        }
        return dataList;
    }
}
