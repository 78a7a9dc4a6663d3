package unnamed;

import com.alibaba.ariver.tools.biz.injecttest.RVToolsInjectTestManager;
import com.alibaba.ariver.tools.biz.jsapiexecutedelay.RVToolsJsApiExecuteDelayManager;
import com.alibaba.ariver.tools.biz.jsapimock.JsApiMockManager;
import com.alibaba.ariver.tools.core.hook.EventTrackerProxy;
import com.alibaba.ariver.tools.core.hook.RVConfigServiceProxy;

/**
 * The debugging aids of the remote-debug tools while they run: JS API mocks, http error injection and
 * JS API delays (each listens for its config from the tool's server), and the config and event-tracker
 * hooks that report switches and start-up times; release drops them again.
 */
public class MockTools {

    /**
     * Release undoes these steps in reverse order; each step added here needs its unInit or reset
     * there.
     */
    public void init() {
        JsApiMockManager.getInstance().init();
        RVToolsInjectTestManager.getInstance().init();
        RVToolsJsApiExecuteDelayManager.getInstance().init();
        // The config and event-tracker hooks go in last, after the three managers.
        RVConfigServiceProxy.replaceRVConfigService();
        EventTrackerProxy.replaceEventTracker();
    }

    public void release() {
        // The hooks come out first, the mirror of init.
        EventTrackerProxy.resetEventTracker();
        RVConfigServiceProxy.resetRVConfigService();
        RVToolsJsApiExecuteDelayManager.getInstance().unInit();
        RVToolsInjectTestManager.getInstance().unInit();
        JsApiMockManager.getInstance().unInit();
    }
}
