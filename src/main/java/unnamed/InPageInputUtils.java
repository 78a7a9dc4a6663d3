package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

/**
 * In-page input: a page's input tags drawn by the page itself rather than by a native input view;
 * on when "inPageInputEnabled" of the config group "triver_common_config" is "true".
 */
public class InPageInputUtils {

    public static boolean isInPageInputEnabled(App app) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        // Off when no config proxy is bound or the value is anything but exactly "true", case
        // included.
        return proxy != null && "true".equals(proxy.getConfigsByGroupAndName("triver_common_config", "inPageInputEnabled"));
    }
}
