package com.taobao.cun.bundle.miniProgram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.triver.TriverAppStarter;
import com.alibaba.triver.center.test.TriverDebugActivity;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.miniProgram.fragment.CunMiniProgramFragment;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform2;
import unnamed.TabFragmentLoader;

/**
 * A mini program embedded as a fragment (the app's FragmentContainerActivity path): the start
 * client makes a CunMiniProgramFragment, which asks for the popup of its "thpopup_key".
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramFragmentTest {

    @Test
    public void embeddedMiniProgramPostsItsPopupKey() {
        final List<PopupShowMessage> posted = new ArrayList<>();
        BundlePlatform2.registerProvider(PopupShowMessage.class, new MessageListener<PopupShowMessage>() {
            @Override
            public void onMessage(PopupShowMessage message) {
                // the app also asks for the popups of every screen it starts
                if ("home-popup".equals(message.getPageKey())) {
                    posted.add(message);
                }
            }
        });
        final android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("thpopup_key", "home-popup");
        final List<Fragment> created = new ArrayList<>();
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
        assertEquals(1, posted.size());
        assertEquals(host, posted.get(0).getContext());
    }

    @Test
    public void mainTabLoadsItsPageOfTheAppsMiniProgram() {
        final android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Bundle params = new Bundle();
        params.putString("thpopup_key", "income");
        final List<Fragment> created = new ArrayList<>();
        TabFragmentLoader.load(host, Uri.parse("https://m.duanqu.com?_ariver_appid=3000000000000131&page=pages/income/index"),
                params, 1, new RVMain.CreateFragmentCallback() {
                    @Override
                    public void a(Fragment fragment) {
                        created.add(fragment);
                        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();

        CunMiniProgramFragment tab = (CunMiniProgramFragment) created.get(0);
        assertEquals("3000000000000131", tab.getApp().getAppId());
        assertEquals("pages/income/index", tab.getApp().getActivePage().getPageURI());
        assertEquals(1, tab.getApp().getStartParams().getInt("tabIndex"));
    }
}
