/*
 * Covers ConfigCenterService in three areas. It checks values read from the shipped settings, the
 * update events sent when the activator starts, and the peipei page fetch. That fetch goes through
 * MtopAnswers for the page container API, is parsed into groups and entries, and is cached under
 * the page name. Fetch results arrive asynchronously, so those tests poll up to 100 rounds of 20
 * ms.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taobao.cun.bundle.framework.MessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mtopsdk.mtop.intf.MtopAnswers;

import unnamed.BundlePlatform;

@RunWith(RobolectricTestRunner.class)
public class ConfigCenterServiceTest {

    @After
    public void clearAnswers() {
        MtopAnswers.clear();
    }

    @Test
    public void valuesComeFromTheShippedSettingsFile() {
        ConfigCenterService config = BundlePlatform.getService(ConfigCenterService.class);
        assertEquals("y", config.getConfig("webview_forcehttp2https", "n"));
        // A key the settings lack returns the default that was passed in.
        assertEquals("fallback", config.getConfig("no_such_key", "fallback"));
        // The three-argument form with true does not return the shipped value for the same key,
        // and falls back instead.
        assertEquals("fallback", config.getConfig(true, "webview_forcehttp2https", "fallback"));
        // getConfigs returns the whole group as a map, so the same shipped key is found inside
        // cunsuperb_config.
        assertEquals("y", config.getConfigs("cunsuperb_config").get("webview_forcehttp2https"));
    }

    @Test
    public void startTellsSubscribersOfTheLoadedGroups() {
        final List<String> groups = new ArrayList<String>();
        MessageListener<ConfigUpdateEvent> listener = new MessageListener<ConfigUpdateEvent>() {
            @Override
            public void onMessage(ConfigUpdateEvent event) {
                groups.add(event.getGroup());
            }
        };
        BundlePlatform.registerProvider(ConfigUpdateEvent.class, listener);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("configGroup", "cunsuperb_config");
        params.put("configHighGroup", "cunsuperb_config_high");
        // start takes the normal and high group names from params.
        new ConfigCenterActivator().start(params);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(groups.contains("cunsuperb_config"));
        // Besides the configured normal group, the events also include cun_mini_app, even though
        // params does not name it.
        assertTrue(groups.contains("cun_mini_app"));
    }

    @Test
    public void peipeiPageIsFetchedParsedAndCached() throws Exception {
        // One section with bizCode home_banner and one item whose datas hold a single name and
        // value pair.
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0",
                "{\"page\":{\"id\":\"1\",\"sections\":[{\"bizCode\":\"home_banner\",\"items\":[{\"content\":{\"datas\":"
                        + "[{\"name\":\"title\",\"value\":\"Hi\"}]}}]}]}}");
        final List<Object[]> results = new ArrayList<Object[]>();
        BundlePlatform.getService(ConfigCenterService.class).fetchPeipeiWithCache("splash", true, new ConfigFetchCallback() {
            @Override
            public void onResult(PeipeiConfig result, boolean fromCache) {
                results.add(new Object[]{result, fromCache});
            }

            @Override
            public void onError(String message) {
                results.add(new Object[]{message});
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        PeipeiConfig fetched = (PeipeiConfig) results.get(0)[0];
        assertFalse((Boolean) results.get(0)[1]);
        // The bizCode splits at the underscore into group home and entry banner. Each item's datas
        // become one JSON object keyed by name, so title maps to Hi. The first result is a fresh
        // fetch, so fromCache is false.
        assertEquals("Hi", fetched.groups.get("home").entries.get("banner").jsonObjects.get(0).getString("title"));
        // After the fetch, the parsed page is kept under splash and read back here without another
        // request.
        PeipeiConfig cached = BundlePlatform.getService(ConfigCenterService.class).getPeiPeiCacheConfig("splash");
        assertEquals("Hi", cached.groups.get("home").entries.get("banner").jsonObjects.get(0).getString("title"));
    }

    @Test
    public void peipeiSectionWithAnEmptySectionCodeKeepsTheOtherSections() throws Exception {
        // The first section's bizCode has nothing after the underscore and no items.
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0",
                "{\"page\":{\"id\":\"1\",\"sections\":[{\"bizCode\":\"home_\"},{\"bizCode\":\"home_banner\",\"items\":"
                        + "[{\"content\":{\"datas\":[{\"name\":\"title\",\"value\":\"Hi\"}]}}]}]}}");
        final List<PeipeiConfig> results = new ArrayList<PeipeiConfig>();
        BundlePlatform.getService(ConfigCenterService.class).fetchPeipeiWithCache("home", false, new ConfigFetchCallback() {
            @Override
            public void onResult(PeipeiConfig result, boolean fromCache) {
                results.add(result);
            }

            @Override
            public void onError(String message) {
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one result arrives and the valid section still parses, so the empty code is
        // skipped rather than failing the whole page.
        assertEquals(1, results.size());
        assertEquals("Hi", results.get(0).groups.get("home").entries.get("banner").jsonObjects.get(0).getString("title"));
    }
}
