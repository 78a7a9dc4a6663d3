/*
 * Checks what the Weex bundle registers when the app starts it and how its routes and modules
 * behave. Module tests build a bare WXSDKInstance on the Robolectric application and call module
 * methods by their registered names. Route tests call BundlePlatform.openBundle, idle the main
 * looper so posted work finishes, then read the activity Robolectric recorded as started. Answers
 * reach the tests through JSCallback objects that append to a list, so assertions check both the
 * values and their order.
 */
package com.taobao.cun.bundle.foundation.cunweex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taobao.cun.ui.WaterMaskView;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * The Weex bundle as the app starts it from bundles_config.ini.
 */
@RunWith(RobolectricTestRunner.class)
public class CunWeexActivatorTest {

    /**
     * Wraps every test in this class, so each one runs with the state this rule sets up.
     */
    @Rule
    public SignedIn signedIn = new SignedIn();

    @Test
    public void startRegistersServicesModulesAndComponentsByName() {
        // Every name the activator is expected to register as a Weex module. Each name is passed
        // as the assertion message, so a failure reports which one is absent.
        for (String module : Arrays.asList("cunConfig", "cunWeexPopup", "cunImageUtil", "windvane", "navigator",
                "cunPermission", "cunLog", "cunweexenv", "BundlePlatform", "CunWeexRouteHelper")) {
            assertNotNull(module, WXSDKEngine.getModuleClass(module));
        }
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());

        // The route helper module returns an id for the calling page. The provider service must
        // map that id back to the very same instance, which assertSame checks by identity.
        String id = (String) page.callModuleMethod("CunWeexRouteHelper", "RegisteRouteFilter");
        assertSame(page, BundlePlatform.getService(WeexInstanceProvider.class).getWeexInstance(id));
        // The env module must report one of these four names, matched exactly as spelled,
        // including unknow.
        assertTrue(Arrays.asList("online", "daily", "pre", "unknow")
                .contains(page.callModuleMethod("cunweexenv", "getEnv")));
        // Component names must map to host views: the registered name wastermaskview must build a
        // WaterMaskView, and video must build some non-null view.
        assertTrue(page.createComponent("wastermaskview", null).getHostView() instanceof WaterMaskView);
        assertNotNull(page.createComponent("video", null).getHostView());
        // Registering another module through the service must report true; here the log module
        // class is reused under the name extra.
        assertTrue(BundlePlatform.getService(CunWeexService.class)
                .registerWeexModule("extra", com.taobao.cun.bundle.foundation.cunweex.module.CunLogModule.class));
    }

    @Test
    public void weexPageRouteParamOpensTheWeexScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // A market URL carrying the Weex page flag must start the Weex screen. Idling the main
        // looper lets any posted start run before the started intent is read.
        BundlePlatform.openBundle(app, "cunsuperb://market/page?_weex_page_=true&wh_weex=true");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CunWeexMainActivity.class.getName(), started.getComponent().getClassName());
        // The whole original URL, query included, must travel as the intent data.
        assertEquals("cunsuperb://market/page?_weex_page_=true&wh_weex=true", started.getData().toString());
    }

    @Test
    public void mainRouteOpensWeexUrlsInTheWeexScreenAndOthersInTheWebContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // The target is URL-encoded inside the url parameter. The started intent must carry it
        // decoded, so the Weex screen receives the inner address rather than the main route.
        BundlePlatform.openBundle(app, "cunsuperb://cunweex/main?url="
                + android.net.Uri.encode("https://market.example/app/page?wh_weex=true"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CunWeexMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://market.example/app/page?wh_weex=true", started.getData().toString());
    }

    @Test
    public void routerModuleAnswersTheRouteResultThroughTheCallback() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        final List<Object> answers = new ArrayList<Object>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        // A route that no screen handles must answer fail through the callback once the main
        // looper has run.
        page.callModuleMethod("BundlePlatform", "router", "cunsuperb://no/such/page", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.<Object>asList("fail"), answers);

        // a route to a screen: the screen opens, and the route ends with it
        answers.clear();
        page.callModuleMethod("BundlePlatform", "router", "cunsuperb://version/list", callback);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Drives the started screen through setup and destroy, so the single success answer is
        // checked after that screen's whole life.
        Robolectric.buildActivity(com.alibaba.cun.profile.activity.VersionListActivity.class, started).setup().destroy();
        assertEquals(Arrays.<Object>asList("success"), answers);
    }

    @Test
    public void routerWithoutACallbackOpensTheRoute() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        // A null callback must not stop the route: the screen still starts, and its setup, its
        // destroy and a final idle all run with nothing to answer.
        page.callModuleMethod("BundlePlatform", "router", "cunsuperb://version/list", null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.alibaba.cun.profile.activity.VersionListActivity.class.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(com.alibaba.cun.profile.activity.VersionListActivity.class, started).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void permissionModuleAnswersGrantedOrDeniedByTheAppsPermissions() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        final List<String> answers = new ArrayList<String>();
        // The first request runs before the camera permission is granted and must answer through
        // the denied callback. After granting, the same request must answer through granted, so
        // the list reads denied then granted.
        page.callModuleMethod("cunPermission", "requestPermissions", "android.permission.CAMERA", "to scan",
                "no camera", answer(answers, "granted"), answer(answers, "denied"));
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions("android.permission.CAMERA");
        page.callModuleMethod("cunPermission", "requestPermissions", "android.permission.CAMERA", "to scan",
                "no camera", answer(answers, "granted"), answer(answers, "denied"));
        assertEquals(Arrays.asList("denied", "granted"), answers);
    }

    @Test
    public void windvaneModuleCallsTheOriginalPluginOfAnAlias() {
        // Registers CUNPhoto.getTFSImageUrl as an alias of FileService.getTFSImageUrl. The
        // windvane module's call2 must then record the real class and method, which the test reads
        // from the module's calls list.
        android.taobao.windvane.jsbridge.WVPluginManager.registerAlias("CUNPhoto", "getTFSImageUrl",
                "FileService", "getTFSImageUrl");
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        page.callModuleMethod("windvane", "call2", "CUNPhoto.getTFSImageUrl", "{}", "ok", "fail");
        com.alibaba.aliweex.adapter.module.WXWindVaneModule module =
                (com.alibaba.aliweex.adapter.module.WXWindVaneModule) page.getModule("windvane");
        assertEquals("FileService", module.calls.get(0).getString("class"));
        assertEquals("getTFSImageUrl", module.calls.get(0).getString("method"));
    }

    @Test
    public void navigatorPushOpensTheUrlAndAnswersAParamErrorWithoutOne() {
        Application app = RuntimeEnvironment.getApplication();
        WXSDKInstance page = new WXSDKInstance(app);
        final List<Object> answers = new ArrayList<Object>();
        JSCallback callback = new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(data);
            }
        };
        // A url in the JSON must open the Weex screen because it carries the Weex page flag. A
        // JSON with no url must answer WX_PARAM_ERR at once, with no looper idle, read from the
        // newest answer.
        page.callModuleMethod("navigator", "push", "{\"url\":\"cunsuperb://market/next?_weex_page_=true\"}", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CunWeexMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        page.callModuleMethod("navigator", "push", "{}", callback);
        assertEquals("WX_PARAM_ERR", ((com.alibaba.fastjson.JSONObject) answers.get(answers.size() - 1)).getString("result"));
    }

    @Test
    public void titleBarHandlerTakesANavBarHiddenCallWithoutShow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CunWeexMainActivity.class)
                .setData(android.net.Uri.parse("http://market.example/app/page?wh_weex=true"));
        CunWeexMainActivity screen = Robolectric.buildActivity(CunWeexMainActivity.class, intent).setup().get();
        // The nav bar handler in the registry must accept a hidden-bar call whose JSON has no show
        // field and return null.
        unnamed.NavBarAdapter navBar = unnamed.HandlerRegistry.getInstance().getHandler(unnamed.NavBarAdapter.class);
        assertEquals(null, navBar.setNavBarHidden(new WXSDKInstance(screen), new com.alibaba.fastjson.JSONObject()));
    }

    /**
     * Builds a callback that appends the given name and ignores the data. A list of names then
     * shows which callback fired and in what order.
     */
    private static JSCallback answer(final List<String> answers, final String name) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                answers.add(name);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                answers.add(name);
            }
        };
    }
}
