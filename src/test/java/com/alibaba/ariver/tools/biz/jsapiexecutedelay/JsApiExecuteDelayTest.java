package com.alibaba.ariver.tools.biz.jsapiexecutedelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartConfig;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.TriverActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JS API delays the tool's server pushes per app and page: a delay for every API, or per API name (an
 * http request also by its url); a third party may only delay http, mtop and rpc calls.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiExecuteDelayTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private RVToolsManager manager;

    private void start(Role role) {
        TriverActivity container = MiniAppBridge.open();
        manager = RVProxy.get(RVToolsManager.class);
        manager.bindApp(container.getApp()).bindActivity(container).install(new RVToolsStartConfig.Builder()
                .withRole(role).withStartMode(RVToolsStartMode.OFFLINE)
                .withStartClientBundle(container.getAppRecord().toStartClientBundle()).build());
    }

    @After
    public void tearDown() {
        manager.uninstall();
    }

    private void push(String pageConfigs) {
        new JsApiExecuteDelayConfigHandler(RVToolsJsApiExecuteDelayManager.getInstance()).onMessage(null,
                "{\"messageType\":\"JSAPI_EXECUTE_DELAY_CONFIG\",\"appId\":\"" + manager.getCurrentAppId()
                        + "\",\"data\":{\"jsApiDelayConfig\":[" + pageConfigs + "]}}");
    }

    private static long delay(String name, String url) {
        NativeCallContext context = new NativeCallContext.Builder().name(name)
                .params(MiniAppBridge.params("url", url)).build();
        JsApiExecuteDelayResult result = RVToolsJsApiExecuteDelayManager.getInstance().findJsApiExecuteDelayConfig(context);
        return result.isEnabled() ? result.getDelayTimeInMills() : -1;
    }

    @Test
    public void pushedDelaysApplyByNameOrUrlAndAThirdPartyOnlyDelaysNetworkCalls() {
        start(Role.THIRD_PART_USER);
        String page = manager.getCurrentPageUrl();
        push("{\"pageUrl\":\"" + page + "\",\"enableAllJsApiExecuteDelay\":false,\"details\":["
                + "{\"jsApiName\":\"mtop\",\"delayTimeInMills\":200},"
                + "{\"jsApiName\":\"getLocation\",\"delayTimeInMills\":500},"
                + "{\"jsApiName\":\"httpRequest_https://api.example.com/list\",\"delayTimeInMills\":300}]},"
                + "{\"pageUrl\":\"other/page\",\"enableAllJsApiExecuteDelay\":true,\"allJsApiExecuteDelayTimeInMills\":900}");

        assertEquals(200, delay("mtop", null));
        assertEquals(300, delay("request", "https://api.example.com/list?from=home"));
        assertEquals(-1, delay("request", "https://api.example.com/detail"));
        // not a network call: a third party may not delay it
        assertEquals(-1, delay("getLocation", null));
        // the other page's delay for every API does not apply here
        assertEquals(-1, delay("rpc", null));
    }

    @Test
    public void anInnerUsersDelayForEveryApiCoversAnyCall() {
        start(Role.INNER_USER);
        push("{\"pageUrl\":\"" + manager.getCurrentPageUrl() + "\",\"enableAllJsApiExecuteDelay\":true,"
                + "\"allJsApiExecuteDelayTimeInMills\":900}");

        assertEquals(900, delay("getLocation", null));
        assertEquals(900, delay("rpc", null));
    }
}
