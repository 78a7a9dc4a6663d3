/*
 * Checks the error view that PageLoadProxyImpl builds for the active page of a container opened
 * through MiniAppBridge. The helper can store a ResultCode in the app context before asking for
 * the view. The tests then read the title, the subtitle and the left button from the returned
 * TBErrorView.
 */
package com.alibaba.triver.kit.impl;

import com.alibaba.triver.app.TriverAppContext;

import com.alibaba.triver.kit.api.model.ResultCode;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.triver.MiniAppBridge;
import com.alibaba.triver.app.TriverAppWrapper;
import com.alibaba.triver.app.TriverPageWrapper;
import com.alibaba.triver.kit.api.model.ErrorPageAppInfo;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.uikit.extend.component.TBErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.alibaba.cun.superb.SignedIn;
import org.junit.Rule;

/** The page loader's error view for a page of a shown mini program. */
@RunWith(RobolectricTestRunner.class)
public class PageLoadProxyImplTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    private TBErrorView errorView(ErrorPageAppInfo info, ResultCode... retries) {
        CunMiniProgramActivity container = MiniAppBridge.open();
        // Only the first ResultCode given is stored, keyed by the ResultCode class; with none
        // given, the context is left as it is.
        if (retries.length > 0) {
            ((TriverAppContext) container.getApp().getAppContext()).putData(ResultCode.class, retries[0]);
        }
        Page page = container.getApp().getActivePage();
        // The page is wrapped together with a wrapper of its own app before it is passed to the
        // loader.
        return (TBErrorView) new PageLoadProxyImpl().getErrorView(container,
                new TriverPageWrapper(page, new TriverAppWrapper(page.getApp())), info);
    }

    @Test
    public void anErrorWithAPageOffersToOpenIt() {
        ErrorPageAppInfo info = new ErrorPageAppInfo();
        // The loader shows appId as the title, appName as the subtitle and pageTitle as the left
        // button text, so these fields hold display strings here.
        info.appId = "页面加载失败";
        info.appName = "稍后再试";
        info.pageTitle = "去首页";
        info.pageUrl = "pages/index/index";

        TBErrorView view = errorView(info);
        assertEquals("页面加载失败", view.getTitle().toString());
        assertEquals("稍后再试", view.getSubTitle().toString());
        assertEquals(View.VISIBLE, view.getButton(TBErrorView.ButtonType.BUTTON_LEFT).getVisibility());
        assertEquals("去首页", view.getButton(TBErrorView.ButtonType.BUTTON_LEFT).getText().toString());
    }

    @Test
    public void anErrorWithoutAPageOrRetriesLeftHasNoLeftButton() {
        ErrorPageAppInfo info = new ErrorPageAppInfo();
        info.appId = "页面加载失败";

        // the app has used up its retries
        ResultCode retries = new ResultCode();
        retries.code = 3;
        TBErrorView view = errorView(info, retries);
        // With no pageUrl and code 3 stored, the left button is hidden.
        assertEquals(View.GONE, view.getButton(TBErrorView.ButtonType.BUTTON_LEFT).getVisibility());
    }
}
