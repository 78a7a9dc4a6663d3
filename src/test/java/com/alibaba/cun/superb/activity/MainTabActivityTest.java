package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;

import com.alibaba.cun.superb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BundlePlatform2;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The main tabs as the start flow reaches them: the route home/tab_guest opens the four bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void guestRouteOpensTabsAndMaterialTabLoadsItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.openBundle(app, "home/tab_guest?isGuest=true");
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), intent.getComponent().getClassName());

        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());

        tabs.getTabAt(1).getCustomView().performClick();
        ((android.view.View) tabs.getTabAt(1).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        WebView web = (WebView) activity.findViewById(R.id.mWebView);
        assertEquals("https://market.m.taobao.com/app/taohua/circle/pages/index", shadowOf(web).getLastLoadedUrl());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("1").isVisible());
    }

    @Test
    public void updateSwitchOnChecksForUpdateWhenTabsShow() {
        final List<String> routes = new ArrayList<String>();
        BundlePlatform2.registerService(ConfigCenterService.class, (ConfigCenterService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{ConfigCenterService.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("hashCode".equals(method.getName())) {
                        return 0;
                    }
                    return "getSwitchConfig".equals(method.getName()) ? "is_check_app_update".equals(args[0]) : null;
                }
            }));
        BundlePlatform2.addLifecycleListener(new RouteInterceptor() {
            @Override
            public int getOrder() {
                return ORDER_MIDDLE;
            }

            @Override
            public RouteRequest intercept(RouteRequest rr) {
                routes.add(rr.uri.toString());
                return rr;
            }
        });
        Robolectric.buildActivity(MainTabActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("update/checkUpdate"), routes);
    }
}
