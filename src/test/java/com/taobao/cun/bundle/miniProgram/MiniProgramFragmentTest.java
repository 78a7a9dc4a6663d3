/*
 * Checks mini programs hosted in fragments. A fragment created through TriverAppStarter must be a
 * CunMiniProgramFragment that posts one popup request for its key. The first tab of the home/tab
 * screen must start its app, showing the error view while the app-info request has no answer and
 * the app's name once it does.
 */
package com.taobao.cun.bundle.miniProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.triver.TriverAppStarter;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.miniProgram.fragment.CunMiniProgramFragment;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.cun.superb.SignedIn;
import com.alibaba.cun.superb.activity.MainTabActivity;
import mtopsdk.mtop.intf.MtopAnswers;

import unnamed.BundlePlatform;
import unnamed.R;

/**
 * A mini program embedded as a fragment: the start client makes a CunMiniProgramFragment, which asks for
 * the popup of its "thpopup_key"; a mini-program tab of home/tab starts its app in the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void embeddedMiniProgramPostsItsPopupKey() {
        final List<PopupShowMessage> posted = new ArrayList<>();
        BundlePlatform.registerProvider(PopupShowMessage.class, new MessageListener<PopupShowMessage>() {
            @Override
            public void onMessage(PopupShowMessage message) {
                // the app also asks for the popups of every screen it starts
                if ("home-popup".equals(message.getPageKey())) {
                    posted.add(message);
                }
            }
        });
        // A plain FragmentActivity hosts the fragment, so the only popup request with this key
        // comes from the fragment itself.
        final android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("thpopup_key", "home-popup");
        final List<Fragment> created = new ArrayList<>();
        // The callback adds the fragment with commitNow, so it is attached before the looper idles
        // and its popup request can run in that idle.
        TriverAppStarter.createAppFragment(host, Uri.parse("https://m.duanqu.com?_ariver_appid=3000000000000126"), params,
                android.R.id.content, new RVMain.CreateFragmentCallback() {
                    @Override
                    public void a(Fragment fragment) {
                        created.add(fragment);
                        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(created.get(0) instanceof CunMiniProgramFragment);
        // Exactly one request for the key is expected, carrying the host activity as its context.
        assertEquals(1, posted.size());
        assertEquals(host, posted.get(0).getContext());
    }

    @Test
    public void homeTabsMiniProgramShowsItsErrorPageOrTheAppsName() {
        // Clears answers so the app-info request has nothing to return and loading fails.
        MtopAnswers.clear();
        CunMiniProgramFragment tab = homeTab();
        assertEquals("YOUR_APP_ID", tab.getApp().getAppId());
        // The tab's start params carry its index, 0 for the first tab.
        assertEquals(0, tab.getApp().getStartParams().getInt("tabIndex"));
        assertTrue(MiniProgramOpenTest.asked("mtop.taobao.miniapp.appinfo.get"));
        assertTrue(tab.isLoadFailed());
        assertTrue(MiniProgramOpenTest.texts(tab.getView().findViewById(R.id.app_error_view)).contains("服务端返回结果为空"));

        // With an answer registered, a new home screen is built so its tab loads again from
        // scratch.
        MtopAnswers.answer("mtop.taobao.miniapp.appinfo.get", "1.0", "{\"result\":[{\"success\":true,"
                + "\"appInfoModel\":{\"appId\":\"YOUR_APP_ID\",\"name\":\"Superb\","
                + "\"packageUrl\":\"https://pkg.example/superb.amr\"}}]}");
        tab = homeTab();
        assertFalse(tab.isLoadFailed());
        // The title comes from the answered name, and the loading view is hidden once the load has
        // finished.
        assertEquals("Superb", tab.getTitleText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.app_loading_view).getVisibility());
    }

    /** The mini-program fragment of the first tab of a new home/tab screen. */
    private static CunMiniProgramFragment homeTab() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform.openBundle(app, "home/tab");
        shadowOf(Looper.getMainLooper()).idle();
        // Builds the screen from the intent that openBundle started, since Robolectric does not
        // launch it.
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab fragments are tagged by index, so "0" is the first tab.
        return (CunMiniProgramFragment) activity.getSupportFragmentManager().findFragmentByTag("0");
    }
}
