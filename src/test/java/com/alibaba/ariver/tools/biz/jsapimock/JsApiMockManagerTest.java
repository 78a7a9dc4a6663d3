package com.alibaba.ariver.tools.biz.jsapimock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.core.RVToolsStartConfig;
import com.alibaba.ariver.tools.core.RVToolsStartMode;
import com.alibaba.ariver.tools.core.permission.Role;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.TriverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The JS API mocks the tool's server pushes for a page: by API name, or for http requests by a
 * "request_<url>"/"httpRequest_<url>" key matched against the request's url; other pages get none.
 */
@RunWith(RobolectricTestRunner.class)
public class JsApiMockManagerTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private RVToolsManager manager;

    @Before
    public void setUp() {
        TriverActivity container = MiniAppBridge.open();
        manager = RVProxy.get(RVToolsManager.class);
        manager.bindApp(container.getApp()).bindActivity(container).install(new RVToolsStartConfig.Builder()
                .withRole(Role.INNER_USER).withStartMode(RVToolsStartMode.OFFLINE)
                .withStartClientBundle(container.getAppRecord().toStartClientBundle()).build());
    }

    @After
    public void tearDown() {
        manager.uninstall();
    }

    private static NativeCallContext call(String name, String url) {
        return new NativeCallContext.Builder().name(name).params(MiniAppBridge.params("url", url)).build();
    }

    @Test
    public void pushedMocksAnswerByApiNameOrRequestUrlOnTheirPageOnly() {
        String page = manager.getCurrentPageUrl();
        String push = "{\"messageType\":\"JSAPI_MOCK\",\"data\":{\"pageUrl\":\"" + page + "\",\"JsApiMockList\":["
                + "{\"jsApiName\":\"getLocation\",\"mockedResult\":{\"latitude\":30.1}},"
                + "{\"jsApiName\":\"request_https://api.example.com/items?page=2\",\"mockedResult\":{\"data\":\"mocked\"}},"
                + "{\"jsApiName\":\"getSystemInfo\"}]}}";
        new MockConfigPushHandler(JsApiMockManager.getInstance()).onMessage(null, push);
        new MockConfigPushHandler(JsApiMockManager.getInstance()).onMessage(null, "{\"messageType\":\"JSAPI_MOCK\","
                + "\"data\":{\"pageUrl\":\"other/page\",\"JsApiMockList\":[{\"jsApiName\":\"scan\",\"mockedResult\":{}}]}}");

        JsApiMockManager mocks = JsApiMockManager.getInstance();
        JsApiMockResult location = mocks.needMockJsApiResult(call("getLocation", null));
        assertTrue(location.mocked);
        assertEquals(30.1, location.result.getDoubleValue("latitude"), 0.0001);

        JsApiMockResult request = mocks.needMockJsApiResult(call("request", "HTTPS://api.example.com/items/?page=2&size=10"));
        assertTrue(request.mocked);
        assertEquals("mocked", request.result.getString("data"));
        assertFalse(mocks.needMockJsApiResult(call("request", "https://api.example.com/items?page=3")).mocked);
        assertFalse(mocks.needMockJsApiResult(call("request", "https://other.example.com/items?page=2")).mocked);
        // an entry without a mocked result is skipped
        assertFalse(mocks.needMockJsApiResult(call("getSystemInfo", null)).mocked);
        // another page's mock
        assertFalse(mocks.needMockJsApiResult(call("scan", null)).mocked);
    }
}
