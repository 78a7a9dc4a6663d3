package com.alibaba.cun.superb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.alibaba.cun.superb.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.view.View;
import android.widget.TextView;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigResponse;
import com.alibaba.cun.superb.base.startupPemission.StartupPermission;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.alibaba.cun.superb.profile.UserProfileGetResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.NetworkClient;

import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform2;
import unnamed.CommonAccountService;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;

/**
 * The launcher as the manifest starts it: the policy dialog, the permission check, the splash image
 * and then the home for the login state.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final List<String> routes = new ArrayList<String>();
    private boolean loggedIn;

    @Before
    public void setUp() throws Exception {
        // one process is one app start: the singletons of an earlier test start afresh
        for (Class<?> c : new Class[]{StartupPermission.class, PeiPeiConfigLoader.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the account bundle is another part; its service stands here on the platform
        BundlePlatform2.registerService(CommonAccountService.class, (CommonAccountService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{CommonAccountService.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return "isLogin".equals(method.getName()) ? loggedIn : null;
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
    }

    @Test
    public void signedOutLaunchAgreesPolicyThenOpensGuestHome() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // the privacy-policy dialog comes first; agreeing goes on to the permissions and the splash
        android.app.DialogFragment policy = (android.app.DialogFragment) activity.getFragmentManager()
            .findFragmentByTag("PolicyPermissionDialog");
        policy.getDialog().findViewById(com.alibaba.cun.superb.base.R.id.cun_simple_dialog_tv_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest?isGuest=true"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyAgreedBeforeSkipsTheDialogAndSkipButtonOpensOnce() {
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, routes.size());
        activity.findViewById(R.id.splash_skip).performClick();
        assertEquals(1, routes.size());
    }

    @Test
    public void signedInLaunchFetchesProfileThenOpensHome() {
        loggedIn = true;
        final List<String> apis = new ArrayList<String>();
        BundlePlatform2.registerService(NetworkClient.class, (NetworkClient) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{NetworkClient.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    if ("sendRawRequest".equals(method.getName())) {
                        apis.add((String) args[1]);
                        if ("mtop.cuntao.superb.user.lifecycle.admit".equals(args[1])) {
                            UserProfileGetResponse response = new UserProfileGetResponse();
                            response.data = JSONObject.parseObject("{\"userId\":\"1\",\"inviteCode\":\"ABC123\"}");
                            ((AbstractApiCallback) args[3]).onSuccess(0, response);
                        }
                    }
                    return null;
                }
            }));
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(apis.toString(), apis.contains("mtop.cuntao.superb.user.lifecycle.admit"));
        assertEquals("ABC123", ProfileStore.getInstance().getProfileInfo().myInvitedCode);
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).endsWith("home/tab"));
    }

    @Test
    public void configuredSplashImageShowsCountdownThenOpensTarget() throws Exception {
        java.io.File image = java.io.File.createTempFile("splash", ".png");
        final String imageUrl = image.toURI().toString();
        BundlePlatform2.registerService(ConfigCenterService.class, (ConfigCenterService) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{ConfigCenterService.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    return "getSwitchConfig".equals(method.getName()) ? args[1] : null;
                }
            }));
        BundlePlatform2.registerService(NetworkClient.class, (NetworkClient) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class[]{NetworkClient.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    if ("hashCode".equals(method.getName())) {
                        return System.identityHashCode(proxy);
                    }
                    if ("sendRawRequest".equals(method.getName())
                        && "mtop.cuntao.page.container.data".equals(args[1])) {
                        String datas = "[{\"name\":\"imageUrl\",\"value\":\"" + imageUrl + "\"},"
                            + "{\"name\":\"routeUrl\",\"value\":\"cunsuperb://ad/page\"},"
                            + "{\"name\":\"isOpen\",\"value\":\"true\"},{\"name\":\"bizId\",\"value\":\"b1\"}]";
                        PeiPeiConfigResponse response = JSONObject.parseObject("{\"data\":{\"page\":{\"sections\":[{\"bizCode\":"
                            + "\"Splash_Config\",\"items\":[{\"content\":{\"datas\":" + datas + "}}]}]}}}", PeiPeiConfigResponse.class);
                        ((AbstractApiCallback) args[3]).onSuccess(0, response);
                    }
                    return null;
                }
            }));
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_container).getVisibility());
        assertTrue(routes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("跳过3s", ((TextView) activity.findViewById(R.id.splash_skip)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(1, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("home/tab_guest"));
    }

    @Test
    public void reLoginRouteWaitsForTheSessionThenOpensGuestHome() {
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        // the re-login route comes from a signed-in session that the server no longer takes
        loggedIn = true;
        BundlePlatform2.openBundle(app, "cunsuperb://home/index?reLogin=true");
        shadowOf(Looper.getMainLooper()).idle();
        loggedIn = false;
        routes.clear();
        android.content.Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the session refresh is awaited: nothing opens until the account tells its state
        assertTrue(routes.isEmpty());
        BundlePlatform2.postEvent(new unnamed.CommonAccountMessage(3));
        shadowOf(Looper.getMainLooper()).idle();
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
        assertEquals("cunsuperb://message/main", android.net.Uri.decode(opened.getQueryParameter("routerUrl")));
    }

    @Test
    public void deniedPermissionsOfferSettingsAndExitClosesTheApp() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        unnamed.SerializableStore.getInstance().getPrefs().edit().putBoolean("POLICY_HAS_AUTH_KEY", true).commit();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DialogFragment explain = (android.app.DialogFragment) activity.getFragmentManager()
            .findFragmentByTag("DynamicPermissionDialog");
        explain.getDialog().findViewById(com.alibaba.cun.superb.base.R.id.cun_simple_dialog_tv_next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // asked and refused: the dialog offers the app's settings page or leaving
        android.app.Dialog settings = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.view.View exit = findButton(settings.getWindow().getDecorView(), "退出");
        exit.performClick();
        assertTrue(routes.isEmpty());
        assertTrue(activity.isFinishing());
    }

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
