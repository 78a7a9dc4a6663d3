package com.alibaba.triver.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.ariver.app.api.ui.RVViewFactory;
import com.alibaba.ariver.integration.RVManifest.BridgeExtensionManifest;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.app.TriverAppContext;
import com.alibaba.triver.impl.TriverViewFactory;
import com.alibaba.triver.kit.api.model.ParamHolder;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPageContext;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/** The biz APIs of BizBridge (a line of TriverManifest): share, action sheet, menu items. */
@RunWith(RobolectricTestRunner.class)
public class BizBridgeTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    private CunMiniProgramActivity container;

    @Before
    public void setUp() {
        // TriverManifest's view factory line and a page loader that gives each page its title bar
        RVProxy.set(RVViewFactory.class, new TriverViewFactory());
        RVProxy.set(IPageLoadProxy.class, new TitleBarBridgeTest.PriPageLoader());
        container = MiniAppBridge.open();
    }

    @After
    public void tearDown() {
        RVProxy.set(RVViewFactory.class, null);
        RVProxy.set(IPageLoadProxy.class, null);
        RVProxy.set(IShareProxy.class, null);
    }

    @Test
    public void setActionSheetKeepsTheMenuForTheApp() {
        JSONObject sheet = MiniAppBridge.params("menuTitle", "更多", "menuList", JSONArray.parseArray("[\"收藏\"]"));
        TriverAppContext appContext = (TriverAppContext) container.getApp().getAppContext();
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "setActionSheet", sheet).last().get("success"));
        assertEquals("更多", appContext.getData(ParamHolder.class).getParams().get("menuTitle"));
    }

    @Test
    public void shareTinyAppMsgHandsTheShareToTheHostsShareProxy() {
        final List<IShareProxy.ShareParams> shared = new ArrayList<>();
        RVProxy.set(IShareProxy.class, new IShareProxy() {
            @Override
            public void share(Context context, AppPageContext page, ShareParams params, ShareCallback callback) {
                shared.add(params);
                callback.onSuccess();
            }
        });
        // the app's info, as a loaded app has it (no app-info server here)
        container.getApp().setData(AppModel.class, new AppModel());
        JSONObject answer = MiniAppBridge.call(container, "shareTinyAppMsg", MiniAppBridge.params("title", "好货",
                "desc", "看看", "imageUrl", "https://img.example/a.png", "page", "pages/item/item?id=1")).last();

        assertEquals(answer.toString(), Boolean.TRUE, answer.get("shareResult"));
        assertEquals("好货", shared.get(0).title);
        assertEquals("https://img.example/a.png", shared.get(0).imageUrl);
        assertTrue(shared.get(0).appId, shared.get(0).appId.contains("page=pages%2Fitem%2Fitem"));
    }

    @Test
    public void hideShareMenuAndTheHomeItemNeedTheTitleBar() {
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "hideShareMenu", new JSONObject()).last().get("success"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "hideOptionMenuItem",
                MiniAppBridge.params("name", "backToHome")).last().get("success"));
        assertEquals(Integer.valueOf(4), MiniAppBridge.call(container, "hideOptionMenuItem",
                MiniAppBridge.params("name", "favorite")).last().get("error"));
    }
}
