/*
 * Launches SplashActivity under Robolectric from different starting states and checks which route
 * it opens and whether it finishes. setUp resets the per-start singletons, clears the stored
 * policy flag and grants the two permissions. It also registers a RouteInterceptor that appends
 * each routed URI to routes, and the tests assert on that list. Business-server answers are primed
 * through MtopAnswers before launch. Those replies come back on other threads, so tests alternate
 * sleeping with idling the main looper until a route appears. After each test the session is
 * signed out and the primed answers and recorded requests are cleared.
 */
package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.alibaba.cun.superb.R;
import com.ali.user.mobile.login.presenter.UserLoginPresenter;

import mtopsdk.mtop.intf.MtopAnswers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.TextView;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.cun.superb.base.startupPemission.StartupPermission;
import com.alibaba.cun.superb.profile.ProfileStore;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;

/**
 * The launcher as the manifest starts it: the policy dialog, the permission check, the splash image
 * and then the home for the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Filled by the interceptor registered in setUp, in the order routes open. JUnit makes a new
     * test instance per test, so the list starts empty each time. Tests compare its size with 1 to
     * prove the splash routed exactly once.
     */
    private final List<String> routes = new ArrayList<String>();

    @After
    public void signOut() {
        // Login state and MtopAnswers are static, so without this a signed-in session or a primed
        // answer would carry into the next test.
        UserLoginPresenter.logout();
        MtopAnswers.clear();
    }

    /** Runs the main looper until a route opens: the business server answers on another thread. */
    private void idleUntilRouted() throws InterruptedException {
        // The first idle runs what launch already posted. The loop then waits at most 200 × 20 ms,
        // about 4 s, and stops as soon as one route is recorded. If nothing routes it returns
        // quietly, and the caller's assertions report the failure.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && routes.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in through the sign-in stand-in; the account takes it when its broadcast arrives. */
    private static void signIn(String name) {
        // Idling delivers the sign-in broadcast, so the account service already reports signed in
        // when the activity is built afterwards.
        new UserLoginPresenter(null).login(name);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        // one process is one app start: the singletons of an earlier test start afresh
        for (Class<?> c : new Class[]{StartupPermission.class, PeiPeiConfigLoader.class}) {
            // Sets each class's static field named instance back to null, so the next getInstance
            // builds a fresh object. If that field is renamed, getDeclaredField throws
            // NoSuchFieldException and every test fails in setUp.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        final Application app = RuntimeEnvironment.getApplication();
        // Removing the key makes the launch look like a first start, so the policy dialog shows.
        // Tests that skip the dialog put the key back as true before building the activity. commit
        // writes synchronously, so the value is in place before the activity reads it.
        unnamed.SerializableStore.getInstance().getPrefs().edit().remove("POLICY_HAS_AUTH_KEY").commit();
        // With both permissions granted, the permission step passes without a dialog. The
        // denied-permission test revokes one of them after this.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The interceptor returns the request unchanged, so recording a route does not stop it
        // from opening.
        BundlePlatform.addLifecycleListener(new RouteInterceptor() {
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
    }

    @Test
    public void signedOutLaunchAgreesPolicyThenOpensGuestHome() {
        // setup() drives create, start and resume. The following idle runs posted work, so the
        // policy dialog fragment is attached before it is looked up by tag.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // the privacy-policy dialog comes first; agreeing goes on to the permissions and the splash
        android.app.DialogFragment policy = (android.app.DialogFragment) activity.getFragmentManager()
            .findFragmentByTag("PolicyPermissionDialog");
        // The confirm button's id comes from the base module's R class, not the app's.
        policy.getDialog().findViewById(com.alibaba.cun.superb.base.R.id.cun_simple_dialog_tv_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // No admit answer is needed when signed out. Agreeing leads to exactly one route, the
        // guest home with isGuest=true.
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest?isGuest=true"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyAgreedBeforeSkipsTheDialogAndSkipButtonOpensOnce() {
        // With the flag already true, no dialog shows and the route opens during the launch idle,
        // so the count is 1 before the click. The skip click must not open a second route.
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, routes.size());
        activity.findViewById(R.id.splash_skip).performClick();
        assertEquals(1, routes.size());
    }

    @Test
    public void signedInLaunchFetchesProfileThenOpensHome() throws InterruptedException {
        signIn("alice");
        // Primes version 1.1 of the admit API with an inviteCode. The assertion that this code
        // reaches ProfileStore as myInvitedCode shows the profile was fetched before the signed-in
        // home, which ends in home/tab without the guest suffix.
        MtopAnswers.answer("mtop.cuntao.superb.user.lifecycle.admit", "1.1", "{\"userId\":\"1\",\"inviteCode\":\"ABC123\"}");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntilRouted();

        assertEquals("ABC123", ProfileStore.getInstance().getProfileInfo().myInvitedCode);
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).endsWith("home/tab"));
    }

    @Test
    public void signedInLaunchRegistersTheDeviceForPush() throws InterruptedException {
        signIn("alice");
        // Clears what sign-in recorded and answered, so the request list inspected later holds
        // only the launch's calls. The admit answer is then primed again.
        MtopAnswers.clear();
        MtopAnswers.answer("mtop.cuntao.superb.user.lifecycle.admit", "1.1", "{\"userId\":\"1\",\"inviteCode\":\"ABC123\"}");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntilRouted();

        // the push call goes out on the network pool, so it may land just after the route
        List<String> apis = new ArrayList<String>();
        // Polls at most 100 times, 20 ms apart, and skips the sleep on the first pass. Each pass
        // rebuilds apis from a fresh MtopAnswers.requests() snapshot.
        for (int i = 0; i < 100 && !apis.contains(com.taobao.cun.bundle.push.PushConstants.deviceRegApi); i++) {
            if (i > 0) {
                Thread.sleep(20);
            }
            apis.clear();
            for (mtopsdk.mtop.domain.MtopRequest request : MtopAnswers.requests()) {
                apis.add(request.getApiName());
            }
        }
        // The message prints every API name seen, so a failure shows what did go out.
        assertTrue(apis.toString(), apis.contains(com.taobao.cun.bundle.push.PushConstants.deviceRegApi));
    }

    @Test
    public void signedInLaunchWhoseProfileFetchFailsSignsOutToGuestHome() throws InterruptedException {
        signIn("alice");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        // No admit answer is primed in this test, so the profile request gets no success.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntilRouted();

        // the business server answers "unavailable": the session is dropped and the guest home opens
        assertFalse(BundlePlatform.getService(CommonAccountService.class).isLogin());
        // Even though the user was signed in, the failed fetch still ends in exactly one route,
        // the guest home.
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest?isGuest=true"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInLaunchWhoseProfileDoesNotConvertSignsOutToGuestHome() throws InterruptedException {
        signIn("alice");
        // The answer has a newbie field and no inviteCode. The test expects this body to be
        // rejected when converted into a profile.
        MtopAnswers.answer("mtop.cuntao.superb.user.lifecycle.admit", "1.1", "{\"userId\":\"1\",\"newbie\":\"yes\"}");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntilRouted();

        // a profile that does not convert is answered as a failure, so the splash does not stay
        assertFalse(BundlePlatform.getService(CommonAccountService.class).isLogin());
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest?isGuest=true"));
    }

    @Test
    public void configuredSplashImageShowsCountdownThenOpensTarget() throws Exception {
        // An empty temp file serves as the image. Its file: URI becomes the imageUrl value among
        // the name/value pairs of the Splash_Config section.
        java.io.File image = java.io.File.createTempFile("splash", ".png");
        final String imageUrl = image.toURI().toString();
        String datas = "[{\"name\":\"imageUrl\",\"value\":\"" + imageUrl + "\"},"
            + "{\"name\":\"routeUrl\",\"value\":\"cunsuperb://ad/page\"},"
            + "{\"name\":\"isOpen\",\"value\":\"true\"},{\"name\":\"bizId\",\"value\":\"b1\"}]";
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0", "{\"page\":{\"sections\":[{\"bizCode\":"
            + "\"Splash_Config\",\"items\":[{\"content\":{\"datas\":" + datas + "}}]}]}}");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        // the first launch keeps the config it is answered; the next one shows its image
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntilRouted();
        // The first launch stores the answered config under this key, possibly after it has
        // routed. The loop polls up to about 4 s until the loader returns it, because only a later
        // launch shows the image.
        for (int i = 0; i < 200 && PeiPeiConfigLoader.getInstance().loadConfig("ctm_superzsfpartner_splash2") == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Drops the first launch's route, so the second launch's assertions start from an empty
        // list.
        routes.clear();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // While the configured image shows, the container is visible and nothing has routed yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_container).getVisibility());
        assertTrue(routes.isEmpty());
        // After 1.1 s of looper time, one countdown tick has passed and the skip label shows 3s.
        // Five more seconds let the countdown finish. That opens one route, the guest home,
        // because nobody is signed in; it is not the configured routeUrl.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("跳过3s", ((TextView) activity.findViewById(R.id.splash_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest"));
    }

    @Test
    public void configSectionWithAnEmptySectionCodeKeepsTheOtherSections() throws Exception {
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0", "{\"page\":{\"sections\":[{\"bizCode\":\"Splash_\"},"
            + "{\"bizCode\":\"Splash_Config\",\"items\":[{\"content\":{\"datas\":[{\"name\":\"isOpen\",\"value\":\"true\"}]}}]}]}}");
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntilRouted();
        PeiPeiConfig config = null;
        for (int i = 0; i < 200 && config == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            config = PeiPeiConfigLoader.getInstance().loadConfig("ctm_superzsfpartner_splash2");
        }

        assertNotNull(config);
        assertNotNull(config.pageGroups.get("Splash").sections.get("Config"));
    }

    @Test
    public void profileReloginSignsOutAndOpensGuestHome() throws InterruptedException {
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        signIn("alice");
        // the profile's 退出登录 opens this route
        BundlePlatform.openBundle(app, "profile/relogin");
        // Idles 400 ms of looper clock, so work posted or delayed up to then runs and starts the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // The reLogin flag is accepted either as a query parameter of the intent's data URI or as
        // a string extra.
        assertEquals("true", intent.getData() == null ? intent.getStringExtra("reLogin")
            : intent.getData().getQueryParameter("reLogin"));
        // the push alias is bound to the nick again
        assertEquals("alice", com.taobao.agoo.TaobaoRegister.alias);
        routes.clear();
        // Launching with the captured intent lets the splash see reLogin=true. It then drops the
        // session and routes to the guest home.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idleUntilRouted();

        assertFalse(BundlePlatform.getService(CommonAccountService.class).isLogin());
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushClickOpensItsPageThroughTheGuestHome() {
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        android.content.Intent push = new android.content.Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
            .putExtra("body", "{\"msgBody\":\"cunsuperb://message/main\",\"url\":\"cunsuperb://other\"}");
        Robolectric.buildActivity(SplashActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, routes.size());
        android.net.Uri opened = android.net.Uri.parse(routes.get(0));
        assertEquals("true", opened.getQueryParameter("isGuest"));
        // The target travels as the routerUrl parameter of the guest-home route and is decoded
        // once more before comparing.
        assertEquals("cunsuperb://message/main", android.net.Uri.decode(opened.getQueryParameter("routerUrl")));
    }

    @Test
    public void deniedPermissionsOfferSettingsAndExitClosesTheApp() {
        // Revokes one of the permissions setUp granted, so the permission explanation dialog
        // appears after launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment explain = (android.app.DialogFragment) activity.getFragmentManager()
            .findFragmentByTag("DynamicPermissionDialog");
        // Pressing next asks for the permission. Robolectric reports it still denied, so a second
        // dialog takes over.
        explain.getDialog().findViewById(com.alibaba.cun.superb.base.R.id.cun_simple_dialog_tv_next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // asked and refused: the dialog offers the app's settings page or leaving
        android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The button is found by its visible text. If no view has that text, findButton returns
        // null and performClick throws NullPointerException.
        android.view.View exit = findButton(settings.getWindow().getDecorView(), "退出");
        exit.performClick();
        // Leaving opens no route and finishes the splash.
        assertTrue(routes.isEmpty());
        assertTrue(activity.isFinishing());
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text exactly equals the
     * argument; buttons are TextViews. Returns null when none matches.
     */
    private static android.view.View findButton(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
