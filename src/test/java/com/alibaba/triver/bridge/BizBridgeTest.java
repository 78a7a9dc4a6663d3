/*
 * Calls the share, action-sheet and option-menu bridge actions on an opened container and checks
 * the answers. setActionSheet is also checked for its side effect: the menu title ends up in the
 * ParamHolder data of the app's TriverAppContext. The menu test shows that hideShareMenu and
 * hiding the backToHome item succeed, while hiding a favorite item answers error 4.
 */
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
import android.content.Intent;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;
import com.taobao.cun.bundle.share.ShareContent;
import static org.robolectric.Shadows.shadowOf;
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
        container = MiniAppBridge.open();
    }

    @Test
    public void setActionSheetKeepsTheMenuForTheApp() {
        JSONObject sheet = MiniAppBridge.params("menuTitle", "更多", "menuList", JSONArray.parseArray("[\"收藏\"]"));
        // The app context is fetched before the call and read after it, so the assertion shows the
        // call stored the title in that same context object.
        TriverAppContext appContext = (TriverAppContext) container.getApp().getAppContext();
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "setActionSheet", sheet).last().get("success"));
        // Only menuTitle is checked; menuList is passed but not asserted.
        assertEquals("更多", appContext.getData(ParamHolder.class).getParams().get("menuTitle"));
    }

    @Test
    public void hideShareMenuAndTheHomeItemNeedTheTitleBar() {
        // hideShareMenu takes no parameters and answers success.
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "hideShareMenu", new JSONObject()).last().get("success"));
        assertEquals(Boolean.TRUE, MiniAppBridge.call(container, "hideOptionMenuItem",
                MiniAppBridge.params("name", "backToHome")).last().get("success"));
        // The same action that accepted backToHome just above answers error 4 for the name
        // favorite.
        assertEquals(Integer.valueOf(4), MiniAppBridge.call(container, "hideOptionMenuItem",
                MiniAppBridge.params("name", "favorite")).last().get("error"));
    }
}
