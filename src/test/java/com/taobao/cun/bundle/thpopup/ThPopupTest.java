package com.taobao.cun.bundle.thpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.taobao.cun.bundle.thpopup.config.ThPopupConfigManager;

import mtopsdk.mtop.intf.MtopAnswers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Popups as the app shows them: each started screen posts a popup check for its class (ThPopupActivator's
 * PopupLifecycleCallbacks), the handler loads the popup config ctm_superzsfpartner_popup through the
 * config center's page config API, runs the strategies and renders the winner on the screen's content.
 * The popup config manager keeps the services of the first app it served, so this class runs in its own
 * sandbox and in one app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.taobao.cun.bundle.thpopup")
public class ThPopupTest {

    /**
     * Answers the page-config call (API version "4.0") with one section whose bizCode is "g_" plus
     * the entry, carrying the datas array. For example, "WidgetPopup" gives "g_WidgetPopup".
     */
    static void answerPopupConfig(String entry, String datas) {
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0", "{\"page\":{\"id\":\"1\",\"sections\":[{\"bizCode\":\"g_"
                + entry + "\",\"items\":[{\"content\":{\"datas\":" + datas + "}}]}]}}");
    }

    /**
     * Builds a name/value array from arguments that alternate name and value. data("a", "1", "b",
     * "2") gives [{"name":"a","value":"1"},{"name":"b","value":"2"}]. Values are not escaped, and
     * an odd count throws on the missing value.
     */
    private static String data(String... nameValues) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < nameValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"name\":\"").append(nameValues[i])
                    .append("\",\"value\":\"").append(nameValues[i + 1]).append("\"}");
        }
        return json.append("]").toString();
    }

    /** Starts a screen and waits for a popup on its content or, for the tao-password check, its window. */
    static View startScreenAndWait(boolean onWindow, int tagId) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = onWindow ? activity.getWindow().getDecorView() : activity.findViewById(android.R.id.content);
        // Polls at most 50 times 20 ms, about one second. Sleeping lets other threads finish, and
        // idling runs what they posted to the main thread. The view is returned even if nothing
        // came, so callers assert on its tag.
        for (int i = 0; i < 50 && view.getTag(tagId) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void screenShowsItsWidgetPopupOnItsContentUntilItsTimesAreUsedUp() throws Exception {
        // pageUrl is the screen's class name. "times" 1 allows a single show of widget b1.
        answerPopupConfig("WidgetPopup", data("pageUrl", Activity.class.getName(), "templateType", "widget",
                "enable", "true", "platform", "android", "times", "1", "period", "0", "minVersion", "", "maxVersion", "",
                "bizId", "b1", "sceneId", "s1", "imageUrl", "img", "routeUrl", "route", "closeable", "true"));

        assertNotNull(startScreenAndWait(false, R.id.popup_template_widget).getTag(R.id.popup_template_widget));
        // The first show is counted against templateType "widget" and bizId "b1".
        assertEquals(1, ThPopupConfigManager.INSTANCE.getShownTimes("widget", "b1"));

        // A second screen of the same class gets no popup, because its one allowed show is used
        // up.
        assertNull(startScreenAndWait(false, R.id.popup_template_widget).getTag(R.id.popup_template_widget));
    }
}
