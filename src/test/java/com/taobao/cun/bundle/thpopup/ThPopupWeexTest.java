package com.taobao.cun.bundle.thpopup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.thpopup.render.template.weex.password.PasswordPopupWindow;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BundlePlatform2;

/**
 * The password popup (a Weex page on the "onCheckTaoPassword" key): it loads its bundle, shows once the
 * page has rendered, and the page closes it through the Weex module "thpopup". The config center answer
 * is the test's own; this class runs in its own sandbox and app (see ThPopupTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.cun.bundle.thpopup.render")
public class ThPopupWeexTest {

    @Test
    public void passwordPopupShowsAfterRenderAndClosesFromItsPage() throws Exception {
        File bundle = File.createTempFile("popup", ".js");
        FileWriter out = new FileWriter(bundle);
        out.write("// popup page");
        out.close();
        JSONObject popup = new JSONObject();
        popup.put("pageUrl", "onCheckTaoPassword");
        popup.put("templateType", "weex");
        popup.put("enable", true);
        popup.put("platform", "all");
        popup.put("minVersion", "");
        popup.put("maxVersion", "");
        popup.put("bizId", "pw");
        popup.put("sceneId", "s");
        popup.put("bundleUrl", "file://" + bundle.getPath());
        popup.put("closeable", true);
        PeipeiConfig.ConfigItem item = new PeipeiConfig.ConfigItem();
        item.jsonObjects = Collections.singletonList(popup);
        PeipeiConfig.GroupConfig group = new PeipeiConfig.GroupConfig();
        group.entries = Collections.singletonMap("Password", item);
        final PeipeiConfig config = new PeipeiConfig();
        config.groups = Collections.singletonMap("g", group);
        BundlePlatform2.registerService(ConfigCenterService.class,
                answer(ConfigCenterService.class, "getPeiPeiCacheConfig", config));
        BundlePlatform2.registerService(StorageProvider.class,
                answer(StorageProvider.class, "createSecureStorage", answer(SpStore.class, "", null)));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        PasswordPopupWindow window = (PasswordPopupWindow) decor.getTag(R.id.popup_template_password_weex);
        assertTrue(window.isShowing());

        window.getWeexInstance().callModuleMethod("thpopup", "closePageWithKey", "onCheckTaoPassword");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(window.isShowing());
        assertNull(decor.getTag(R.id.popup_template_password_weex));
    }

    @SuppressWarnings("unchecked")
    private static <T> T answer(Class<T> type, final String method, final Object value) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) {
                if ("hashCode".equals(m.getName())) {
                    return 0;
                }
                if (m.getName().equals(method)) {
                    return value;
                }
                return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
        });
    }
}
