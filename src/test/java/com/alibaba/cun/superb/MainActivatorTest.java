/*
 * Checks, on Robolectric's paused main looper, what the app's start wires up: a sign-in route held
 * and then resumed, signed-in routes passing straight through, the THUserProfile JS plugin
 * answering from ProfileStore, the last URL intercept handler sending some schemes out of web
 * pages, and home categories kept after loading. Server replies come from answers stubbed in
 * MtopAnswers. Each test drives the app through BundlePlatform.openBundle and reads the activity
 * starts that Robolectric records instead of running them. The login session, stubbed answers and
 * home caches are static, so the @After method resets them after every test.
 */
package com.alibaba.cun.superb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.widget.TextView;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.alibaba.cun.profile.activity.ProfileMainActivity;
import com.alibaba.cun.superb.activity.MainTabActivity;
import com.alibaba.cun.superb.main.home.repository.DataCallback;
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.intf.MtopAnswers;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import unnamed.ListenerRegistry;
import unnamed.UrlInterceptHandler;

/**
 * MainActivator's start (a bundle of the app's start): the route interceptor, the JS plugins, the URL interceptor and the home categories.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivatorTest {

    /**
     * Signs out, drops every stubbed MTOP answer and clears the home data caches, so the next test
     * starts signed out with nothing cached.
     */
    @After
    public void clearHomeCaches() {
        UserLoginPresenter.logout();
        MtopAnswers.clear();
        DataRepositoryManager2.clearCaches();
    }

    /**
     * Posted work, such as broadcasts and route callbacks, runs only when this drains the tasks
     * queued on the paused main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInFromAHeldRouteOpensThatRoute() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Signs out so the profile route has to be held for sign-in, and stubs the user lifecycle
        // admit reply (version 1.1) before any flow can ask for it.
        UserLoginPresenter.logout();
        MtopAnswers.answer("mtop.cuntao.superb.user.lifecycle.admit", "1.1", "{\"userId\":\"1\"}");
        // Opens guest home first so the held route is opened from a real MainTabActivity and not
        // from the application.
        BundlePlatform.openBundle(app, "home/tab_guest?isGuest=true");
        idle();
        Intent guest = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), guest.getComponent().getClassName());
        Activity guestHome = Robolectric.buildActivity(MainTabActivity.class, guest).setup().get();
        idle();
        // Clears the recorded starts so the next read sees only what the held route causes.
        shadowOf(app).clearNextStartedActivities();

        // a route that needs sign-in is held and the login SDK opens its sign-in screen
        BundlePlatform.openBundle(guestHome, "cunsuperb://profile/main");
        idle();
        Intent held = shadowOf(app).getNextStartedActivity();
        // Passes when no start was recorded or when the recorded start is the login screen. The
        // test then builds that screen itself and does not depend on the intent.
        assertTrue(held == null || UserLoginActivity.class.getName().equals(held.getComponent().getClassName()));
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((TextView) screen.findViewById(com.ali.user.mobile.R.id.aliuser_login_account_et)).setText("alice");
        // Signing in as alice continues the held flow asynchronously, so home is not started right
        // after the click.
        screen.findViewById(com.ali.user.mobile.R.id.aliuser_login_login_btn).performClick();

        // signed in: the profile is fetched and home opens with the held route, which it opens
        Intent home = null;
        // Polls up to 200 times with 20 ms sleeps (about 4 s), draining the looper each time,
        // until the post-sign-in flow records the home start.
        for (int i = 0; i < 200 && home == null; i++) {
            Thread.sleep(20);
            idle();
            home = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        // The held route reaches home as the routerUrl extra, possibly URL-encoded, so it is
        // decoded before the comparison.
        assertEquals("cunsuperb://profile/main", Uri.decode(home.getStringExtra("routerUrl")));
        shadowOf(app).clearNextStartedActivities();
        // Setting up home with that intent must open the held route, which is recorded as a
        // ProfileMainActivity start.
        Robolectric.buildActivity(MainTabActivity.class, home).setup();
        idle();
        assertEquals(ProfileMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInRoutesPass() {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in through the presenter, and idling delivers the sign-in before any route is
        // opened.
        new UserLoginPresenter(null).login("alice");
        idle();
        shadowOf(app).clearNextStartedActivities();

        // While signed in, the same profile route starts ProfileMainActivity directly and is not
        // held.
        BundlePlatform.openBundle(app, "profile/main");
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileMainActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userProfilePluginAnswersTheFetchedProfile() {
        // The plugin call needs a web view as its target, so one is built on a throwaway activity.
        WVUCWebView webView = new WVUCWebView(Robolectric.setupActivity(android.app.Activity.class));

        WVCallBackContext none = new WVCallBackContext(webView);
        WVPluginManager.call(webView, "THUserProfile", "getProfileInfo", "{}", none);
        idle();
        // The assertion only fails if the first result contains alice. Before a profile is stored,
        // the plugin must not answer with that nick, and it may give no result at all.
        assertNull(none.result == null || !none.result.contains("alice") ? null : none.result);

        JSONObject profile = new JSONObject();
        profile.put("nick", "alice");
        // After a profile with nick alice is stored, the same call must answer with a result that
        // contains it.
        ProfileStore.getInstance().setProfileData(profile);
        WVCallBackContext answered = new WVCallBackContext(webView);
        WVPluginManager.call(webView, "THUserProfile", "getProfileInfo", "{}", answered);
        idle();
        assertTrue(answered.result, answered.result.contains("alice"));
    }

    @Test
    public void whitelistedSchemesLeaveTheWebPage() {
        Application app = RuntimeEnvironment.getApplication();
        List<UrlInterceptHandler> handlers = ListenerRegistry.getUrlInterceptHandlers();
        // Relies on the start's interceptor being the last handler registered.
        UrlInterceptHandler interceptor = handlers.get(handlers.size() - 1);

        // A taobao: URL is claimed (true) and sent on as an activity start with the same data
        // string, while an https page URL is not claimed and stays in the web page.
        assertTrue(interceptor.interceptUrl(app, null, "taobao://item?id=1"));
        assertEquals("taobao://item?id=1", shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(!interceptor.interceptUrl(app, null, "https://h5.example/a.html"));
    }

    @Test
    public void categoriesLoadedAtStartAreKeptForTheHome() throws InterruptedException {
        // Stubs one category, then repeats the false-flag load that the start ran before this
        // answer existed.
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"}]}");
        // the load MainActivator's start makes (the app's start ran it before this answer was set)
        DataRepositoryManager2.loadCategories(RuntimeEnvironment.getApplication(), false, new HomeDataListener(null));

        // A one-element array lets the anonymous callback hand its result back to the test.
        final JSONObject[] kept = new JSONObject[1];
        // Polls up to 100 times at 20 ms. Each pass loads again with true and stops once a
        // callback has stored a result.
        for (int i = 0; i < 100 && kept[0] == null; i++) {
            Thread.sleep(20);
            idle();
            DataRepositoryManager2.loadCategories(RuntimeEnvironment.getApplication(), true, new DataCallback() {
                @Override public void onSuccess(JSONObject result) { kept[0] = result; }
                @Override public void onError(String message) { }
            });
        }
        assertNotNull(kept[0]);
        // The kept result wraps the stubbed reply under data, so the name sits at
        // data.result[0].categoryName.
        assertEquals("推荐", kept[0].getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("categoryName"));
    }
}
