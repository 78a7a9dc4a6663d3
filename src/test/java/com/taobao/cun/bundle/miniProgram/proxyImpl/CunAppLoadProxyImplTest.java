/*
 * Opens a mini program through the bundle platform's route and drives its app context's SplashView
 * directly. The tests check which loading view the app's load proxy places in the container's
 * loading area, and how that view is shown, reused, hidden and replaced by an error page. open
 * uses the started intent when one is recorded, otherwise the environment's top activity. entry
 * builds the EntryInfo the splash calls take, and adds the frame type under extraInfo.extendInfo
 * only when one is given.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.cun.superb.SignedIn;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.R;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.api.widget.action.IBackAction;
import com.alibaba.triver.kit.api.widget.action.ICloseAction;
import com.alibaba.triver.kit.widget.DefaultLoadingView;
import com.alibaba.triver.kit.widget.TRiverTitleView;
import com.alibaba.triver.kit.widget.ToolLoadingView;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.uikit.extend.component.TBErrorView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;

/**
 * The app's loading screen (CunAppLoadProxyImpl, the IAppLoadProxy of the app's kernel manifest) as the
 * container's splash view drives it: a mini program is opened by its route and the kernel's showLoading,
 * update and exit calls go to the app context's splash view.
 */
@RunWith(RobolectricTestRunner.class)
public class CunAppLoadProxyImplTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    /**
     * Opening the route posts work to the main looper, so the looper is idled before checking for
     * a started intent.
     */
    private CunMiniProgramActivity open(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "cunsuperb://shop/index?_ariver_appid=" + appId + "&page=pages/shop/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // With no recorded intent, the container is read from the environment service's top
        // activity. The cast throws if some other activity is on top.
        if (started == null) {
            Activity top = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            return (CunMiniProgramActivity) top;
        }
        // setup takes the activity through create, start and resume, so its app and splash view
        // exist when the test reads them.
        return Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
    }

    /**
     * The icon url is always set and the title comes from the caller. For frameType "priTool",
     * extraInfo becomes {"extendInfo":{"_frame_type":"priTool"}}; for null, extraInfo is left
     * unset.
     */
    private static EntryInfo entry(String title, String frameType) {
        EntryInfo entry = new EntryInfo();
        entry.title = title;
        entry.iconUrl = "https://img.example/logo.png";
        if (frameType != null) {
            JSONObject extendInfo = new JSONObject();
            extendInfo.put("_frame_type", frameType);
            entry.extraInfo = new JSONObject();
            entry.extraInfo.put("extendInfo", extendInfo);
        }
        return entry;
    }

    @Test
    public void splashShowsTheAppsLoadingViewWithoutLogoAndTitleAndReusesIt() {
        CunMiniProgramActivity container = open("3000000000000401");
        // The kernel's IAppLoadProxy resolves to the app's implementation, so the views checked
        // below come from it.
        assertTrue(RVProxy.get(IAppLoadProxy.class) instanceof CunAppLoadProxyImpl);
        SplashView splash = container.getApp().getAppContext().getSplashView();
        // The loading and error views are both looked up under triver_loading_container.
        ViewGroup loadingContainer = (ViewGroup) container.findViewById(R.id.triver_loading_container);

        splash.showLoading(entry("村小店", null));
        View loading = loadingContainer.findViewById(R.id.app_loading_view);
        assertTrue(loading instanceof DefaultLoadingView);
        // The default loading view hides both logo and name, even though entry supplies a title
        // and an icon url.
        assertEquals(View.GONE, loading.findViewById(R.id.appLogo).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.appName).getVisibility());
        assertEquals(SplashView.Status.LOADING, splash.getStatus());

        // the app's info arrives while loading: the same view stays, no second one is stacked
        splash.showLoading(entry("村小店", null));
        splash.update(entry("村小店", null));
        // A repeated showLoading followed by update still leaves exactly one child in the
        // container.
        assertEquals(1, loadingContainer.getChildCount());

        // exit hides the loading view instead of removing it, which lets the next showLoading
        // reuse the same instance.
        splash.exit(null);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(SplashView.Status.EXIT, splash.getStatus());

        // shown again: the hidden view comes back
        splash.showLoading(entry("村小店", null));
        assertSame(loading, loadingContainer.findViewById(R.id.app_loading_view));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void toolAppGetsTheToolLoadingView() {
        CunMiniProgramActivity container = open("3000000000000402");
        SplashView splash = container.getApp().getAppContext().getSplashView();

        splash.showLoading(entry("计算器", "priTool"));

        // The tool view is found under the same app_loading_view id as the default one.
        View loading = container.findViewById(R.id.triver_loading_container).findViewById(R.id.app_loading_view);
        assertTrue(loading instanceof ToolLoadingView);
        // Like the default view, the tool view hides the app name.
        assertEquals(View.GONE, loading.findViewById(R.id.appName).getVisibility());
        assertFalse(loading instanceof DefaultLoadingView);
    }

    @Test
    public void failedLoadReplacesTheLoadingViewWithTheErrorPageUnderTheAppsTitleBar() {
        CunMiniProgramActivity container = open("3000000000000403");
        SplashView splash = container.getApp().getAppContext().getSplashView();
        ViewGroup loadingContainer = (ViewGroup) container.findViewById(R.id.triver_loading_container);
        splash.showLoading(entry("村小店", null));

        // The error code and message given here decide the title and the left button text asserted
        // below.
        splash.showError("2111", "这个小程序需要更新的客户端版本才能打开", null);
        // The error page is put in place in a posted step, so the looper is idled before looking
        // for it.
        shadowOf(Looper.getMainLooper()).idle();

        // Unlike exit, an error removes the loading view from the container.
        assertNull(loadingContainer.findViewById(R.id.app_loading_view));
        ViewGroup errorPage = (ViewGroup) loadingContainer.findViewById(R.id.app_error_view);
        // The error view is the page's first child, and the title bar is the second.
        TBErrorView errorView = (TBErrorView) errorPage.getChildAt(0);
        assertEquals("版本太低", errorView.getTitle().toString());
        assertEquals("去升级", errorView.getButton(TBErrorView.ButtonType.BUTTON_LEFT).getText().toString());
        // the app is not embedded, so the error page keeps the app's title bar above it
        assertEquals(2, errorPage.getChildCount());
        assertEquals(SplashView.Status.ERROR, splash.getStatus());

        // the bar is grey and offers no back, only a close button, which closes the app
        TRiverTitleView bar = (TRiverTitleView) errorPage.findViewById(R.id.triver_title_bar_view);
        // 0xFF666666 is an opaque grey, the colour of the bar's content background.
        assertEquals(0xFF666666, ((ColorDrawable) bar.getContentBgDrawable()).getColor());
        assertNull(bar.getAction(IBackAction.class));
        ((CloseAction) bar.getAction(ICloseAction.class)).createView(container).performClick();
        assertTrue(container.isFinishing());
    }
}
