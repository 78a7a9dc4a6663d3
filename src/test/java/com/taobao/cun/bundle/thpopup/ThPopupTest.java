package com.taobao.cun.bundle.thpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BundlePlatform2;

/**
 * Popups as the app shows them: each started activity posts a PopupShowMessage, ThPopupActivator's
 * handler loads the popup config from the config center, runs the strategies and renders the winner
 * on the activity's window. The config center answer and the store are the test's own. The popup
 * config manager keeps the services of the first app it served, so this class runs in its own sandbox
 * and in one app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.cun.bundle.thpopup")
public class ThPopupTest {

    private final JSONObject popup = new JSONObject();
    private boolean offline;

    @Before
    public void configCenterAnswersOnePopup() {
        popup.put("pageUrl", "onCheckTaoPassword");
        popup.put("templateType", "widget");
        popup.put("enable", true);
        popup.put("platform", "android");
        popup.put("times", 1);
        popup.put("period", 0);
        popup.put("minVersion", "");
        popup.put("maxVersion", "");
        popup.put("bizId", "b1");
        popup.put("sceneId", "s1");
        popup.put("imageUrl", "img");
        popup.put("routeUrl", "route");
        popup.put("closeable", true);

        PeipeiConfig.ConfigItem item = new PeipeiConfig.ConfigItem();
        item.jsonObjects = Collections.singletonList(popup);
        PeipeiConfig.GroupConfig group = new PeipeiConfig.GroupConfig();
        group.entries = Collections.singletonMap("WidgetPopup", item);
        final PeipeiConfig config = new PeipeiConfig();
        config.groups = Collections.singletonMap("g", group);

        BundlePlatform2.registerService(ConfigCenterService.class, answer(ConfigCenterService.class, new Answer() {
            @Override
            public Object call(String method, Object[] args) {
                if (method.equals("getPeiPeiCacheConfig")) {
                    return config;
                }
                return method.equals("getSwitchConfig") ? offline : null;
            }
        }));
        final Map<String, Object> store = new HashMap<String, Object>();
        final SpStore spStore = answer(SpStore.class, new Answer() {
            @Override
            public Object call(String method, Object[] args) {
                if (method.equals("putSerializable")) {
                    store.put((String) args[0], args[1]);
                }
                return method.equals("getSerializable") ? store.get(args[0]) : null;
            }
        });
        BundlePlatform2.registerService(StorageProvider.class, answer(StorageProvider.class, new Answer() {
            @Override
            public Object call(String method, Object[] args) {
                return spStore;
            }
        }));
    }

    private View startActivityAndIdle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getWindow().getDecorView();
    }

    @Test
    public void widgetPopupShowsWhenOnlineAndOnceItsTimesAreUsedUpNoMore() {
        offline = true;
        assertNull(startActivityAndIdle().getTag(R.id.popup_template_widget));

        offline = false;
        assertNotNull(startActivityAndIdle().getTag(R.id.popup_template_widget));
        assertEquals(1, ThPopupConfigManager.INSTANCE.getShownTimes("widget", "b1"));

        assertNull(startActivityAndIdle().getTag(R.id.popup_template_widget));
    }

    interface Answer {
        Object call(String method, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T answer(Class<T> type, final Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if ("hashCode".equals(method.getName())) {
                    return 0;
                }
                Object value = answer.call(method.getName(), args);
                if (value == null && method.getReturnType() == boolean.class) {
                    return false;
                }
                return value;
            }
        });
    }
}
