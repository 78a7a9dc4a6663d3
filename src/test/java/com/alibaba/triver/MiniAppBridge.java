package com.alibaba.triver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.integration.RVManifest;
import com.alibaba.ariver.integration.proxy.RVClientStarter;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.EmbedViewMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.remote.RemoteController;
import com.alibaba.ariver.kernel.api.security.AccessController;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.inside.impl.TriverEnvProxy;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.bundle.miniProgram.proxyImpl.CunStartClientProxyImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;

/**
 * A mini program opened from a route with the bridge extensions a manifest registers (the lines of
 * TriverManifest/EbizManifest), so a test calls a JS API the way the shown page does.
 */
public class MiniAppBridge {

    /** Every answer a call got on its bridge callback, in order. */
    public static class Answers implements BridgeCallback {
        public final List<JSONObject> all = new ArrayList<>();

        @Override
        public void sendJSONResponse(JSONObject data) {
            all.add(data);
        }

        @Override
        public void sendBridgeResponse(BridgeResponse response) {
            all.add(response.get());
        }

        public JSONObject last() {
            return all.isEmpty() ? null : all.get(all.size() - 1);
        }
    }

    private static long opened;

    /**
     * The kernel's environment as the app's start makes it (TriverManifest's TriverEnvProxy), following this
     * test's screens: Robolectric makes a new application for each test while the kernel's registry keeps the
     * environment made with the first one, whose top screen would be an earlier test's and start the app there.
     */
    public static void freshEnvironment() {
        TriverEnvProxy.init(RuntimeEnvironment.getApplication());
        RVProxy.set(RVEnvironmentService.class, new TriverEnvProxy());
    }

    public static CunMiniProgramActivity open(RVManifest.BridgeExtensionManifest... bridges) {
        Application app = RuntimeEnvironment.getApplication();
        freshEnvironment();
        RVInitializer.setManifest(new Manifest(Arrays.asList(bridges)));
        BundlePlatform2.registerService(ConfigCenterService.class, defaults(ConfigCenterService.class));
        BundlePlatform2.registerService(StorageProvider.class, defaults(StorageProvider.class));
        if (UserLoginPresenter.getSessionAccount() == null) {
            // the running app signs in before it opens a mini program (MainActivator's NewStartUpFlow);
            // a class that opens one keeps @Rule SignedIn, which also signs out after each test
            new UserLoginPresenter(null).login("tester");
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a new app id each time: a running app's record would be resumed instead
        BundlePlatform2.openBundle(app, "cunsuperb://test/index?_ariver_appid=" + (3000000000000200L + opened++)
                + "&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            // the app's navigation hook already created the container screen
            Activity top = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
            if (top instanceof CunMiniProgramActivity) {
                return (CunMiniProgramActivity) top;
            }
        }
        return Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
    }

    /** A mini program opened from its route with what the app's start registers (TriverManifest and its manifests). */
    public static CunMiniProgramActivity openApp() {
        Application app = RuntimeEnvironment.getApplication();
        BundlePlatform2.openBundle(app, "cunsuperb://test/index?_ariver_appid=" + (3000000000000700L + opened++)
                + "&page=pages/index/index");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return (CunMiniProgramActivity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        }
        return Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get();
    }

    public static Answers call(TriverActivity container, String action, JSONObject params) {
        Answers answers = new Answers();
        container.callBridge(action, params, answers);
        shadowOf(Looper.getMainLooper()).idle();
        return answers;
    }

    public static JSONObject params(Object... keysAndValues) {
        JSONObject params = new JSONObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    static class Manifest implements RVManifest {
        private final List<BridgeExtensionManifest> bridges;

        Manifest(List<BridgeExtensionManifest> bridges) {
            this.bridges = bridges;
        }

        @Override
        public List<IProxyManifest> getProxies() {
            List<IProxyManifest> proxies = new ArrayList<>();
            proxies.add(new ProxyManifest(RVClientStarter.class, new CunStartClientProxyImpl()));
            return proxies;
        }

        @Override
        public List<BridgeExtensionManifest> getBridgeExtensions() {
            return bridges;
        }

        @Override
        public List<ExtensionMetaInfo> getExtensions() {
            return new ArrayList<>();
        }

        @Override
        public List<ServiceBeanManifest> getServiceBeans(ExtensionManager extensionManager) {
            return new ArrayList<>();
        }

        @Override
        public RemoteController getRemoteController() {
            return null;
        }

        @Override
        public AccessController getAccessController() {
            return null;
        }

        @Override
        public List<BridgeDSL> getBridgeDSLs() {
            return new ArrayList<>();
        }

        @Override
        public Map<String, EmbedViewMetaInfo> getEmbedViews() {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T defaults(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if ("hashCode".equals(method.getName())) {
                    return 0;
                }
                if (method.getReturnType() == String.class && args != null && args.length > 0) {
                    return args[args.length - 1];
                }
                if (method.getReturnType() == boolean.class) {
                    return false;
                }
                if (method.getReturnType().isInterface()) {
                    return defaults(method.getReturnType());
                }
                return null;
            }
        });
    }
}
