/*
 * Checks that the home style is fetched from an answered page-config request and is then read from
 * a cache, and that a failed fetch reports a message. load drives the asynchronous manager by
 * polling a shared result list while idling the main looper. The first test relies on the forced
 * fetch filling the cache before the second load, which is not forced.
 */
package com.alibaba.cun.superb.main.home.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.MtopAnswers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home style of the page config "superb_app_home_globalstyle" (group Common, section Config).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStyleConfigManagerTest {

    /**
     * Collects whatever a callback delivers: a HomeStyleConfig from onSuccess or a String from
     * onFailure, so callers tell the outcome by type.
     */
    private static List<Object> load(boolean force) throws InterruptedException {
        final List<Object> results = new ArrayList<Object>();
        HomeStyleConfigManager.loadHomeStyle(force, new HomeStyleConfigCallback() {
            @Override public void onSuccess(HomeStyleConfig config) { results.add(config); }
            @Override public void onFailure(String message) { results.add(message); }
        });
        // Polls up to 100 rounds of 20 ms (about 2 s), idling the main looper each round so posted
        // callbacks run. If nothing arrives, the list comes back empty and the get(0) that follows
        // throws.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void styleComesFromThePageConfigAndIsThenReadFromItsCache() throws InterruptedException {
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0",
            "{\"page\":{\"id\":\"1\",\"sections\":[{\"bizCode\":\"Common_Config\",\"items\":[{\"content\":{\"datas\":["
                + "{\"name\":\"isOpen\",\"value\":\"yes\"},{\"name\":\"sloganText\",\"value\":\"Hello\"},"
                + "{\"name\":\"searchKeyword\",\"value\":\"tea\"}]}}]}]}}");
        HomeStyleConfig fetched = (HomeStyleConfig) load(true).get(0);
        assertEquals("Hello", fetched.sloganText);
        assertEquals("tea", fetched.searchKeyword);

        // Clearing the answers leaves the cache filled by the forced load as the source of the
        // unforced one.
        MtopAnswers.clear();
        HomeStyleConfig cached = (HomeStyleConfig) load(false).get(0);
        assertEquals("yes", cached.isOpen);
    }

    @Test
    public void anUnavailableConfigIsAFailure() throws InterruptedException {
        // With the cache cleared and no answer registered, a forced fetch should reach onFailure,
        // so the first result is a String.
        HomeStyleConfigManager.clearCache();
        assertEquals(String.class, load(true).get(0).getClass());
    }
}
