/*
 * Robolectric tests of embedded views in a mini program opened from a route. setUp builds the
 * container from the started activity and takes the active page's embed view manager. Every test
 * then creates views by id, type, size and params through that manager, and addresses them later
 * by the same id. The tests check an input view's text and events, a web-view that becomes a child
 * page of the app, and the null result for an unregistered type.
 */
package com.alibaba.triver.embed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.embedview.EmbedViewManager;
import com.alibaba.ariver.engine.api.embedview.IEmbedCallback;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.embed.webview.WebViewEmbedView;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform;
import org.junit.Rule;
import com.alibaba.cun.superb.SignedIn;

/**
 * Embedded views by type in a mini program opened from a route: a page's tag becomes the view the render's
 * provider (WVEmbedViewProvider, which WebViewRender registers) makes for its type; the types come from the
 * AppStartPoint lines of TriverManifest.
 */
@RunWith(RobolectricTestRunner.class)
public class EmbedViewsTest {

    @Rule
    public SignedIn signedIn = new SignedIn();
    /**
     * The active page's embed view manager and the page itself, set in setUp.
     */
    private EmbedViewManager views;
    private Page page;

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // The route carries only an app id, so the active page is the app's start page.
        BundlePlatform.openBundle(application, "cunsuperb://shop/index?_ariver_appid=3000000000000141");
        shadowOf(Looper.getMainLooper()).idle();
        // The container is built from the activity that the open started; if none was started,
        // this passes null.
        CunMiniProgramActivity container = Robolectric.buildActivity(CunMiniProgramActivity.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        App app = container.getApp();
        page = app.getActivePage();
        views = page.getPageContext().getEmbedViewManager();
    }

    @Test
    public void inputTagRendersAnEditTextThatTellsThePageItsText() {
        Map<String, String> params = new HashMap<>();
        params.put("value", "hello");
        // Arguments are the view id, the tag type, the width, the height and the tag's params; the
        // "value" param becomes the initial text.
        View view = views.createView("input1", "input", 300, 40, params);
        assertTrue(view instanceof EditText);
        assertEquals("hello", ((EditText) view).getText().toString());

        // The event list is cleared so that its last entry is the one caused by setText below.
        ApiContext.getSentEvents().clear();
        ((EditText) view).setText("hello!");
        JSONObject sent = ApiContext.getSentEvents().get(ApiContext.getSentEvents().size() - 1);
        // Only the event prefix is checked; the failure message shows the full event name.
        assertTrue(sent.getString("event"), sent.getString("event").startsWith("nbcomponent.input."));
        // The event carries the field's new text as data.value.
        assertEquals("hello!", sent.getJSONObject("data").getString("value"));
    }

    @Test
    public void inputRenderWithANewValueShowsItWithoutTellingThePageOfTyping() {
        View view = views.createView("input2", "input", 300, 40, new HashMap<String, String>());
        ApiContext.getSentEvents().clear();
        JSONObject data = new JSONObject();
        data.put("value", "hi");
        // A render call sets the text from data.value; the empty event list then shows this path
        // sends no typing event, unlike setText in the test above.
        views.findViewById("input2").onReceivedRender(data, null);
        assertEquals("hi", ((EditText) view).getText().toString());
        assertTrue(ApiContext.getSentEvents().toString(), ApiContext.getSentEvents().isEmpty());
    }

    @Test
    public void webViewTagShowsAnEmbeddedPageThatLoadsTheSrcAndTakesTheOuterPageWithItOnExit() {
        // Creating a web-view adds a page to the app as a child, rather than a plain view.
        View view = views.createView("wv1", "web-view", 300, 200, new HashMap<String, String>());
        assertNotNull(view);
        AppNode app = (AppNode) page.getApp();
        // The single child page records the embed id "wv1" in its scene params, and its render's
        // view is the view that createView returned.
        assertEquals(1, app.getChildren().size());
        Page inner = app.getChildren().get(0);
        assertEquals("wv1", inner.getSceneParams().getString("ariverEmbedViewId"));
        assertEquals(view, inner.getRender().getView());

        final BridgeResponse[] answer = new BridgeResponse[1];
        JSONObject data = new JSONObject();
        data.put("src", "https://example.com/a.html");
        // A render with src loads that URL in the inner page and answers through
        // sendBridgeResponse; sendJSONResponse is left empty because it is not used.
        views.findViewById("wv1").onReceivedRender(data, new BridgeCallback() {
            @Override
            public void sendJSONResponse(JSONObject data) {
            }

            @Override
            public void sendBridgeResponse(BridgeResponse response) {
                answer[0] = response;
            }
        });
        assertEquals(BridgeResponse.SUCCESS, answer[0]);
        // In this environment the inner render's toString gives the URL that was loaded.
        assertEquals("https://example.com/a.html", inner.getRender().toString());
        final JSONObject[] reply = new JSONObject[1];
        ((WebViewEmbedView) views.findViewById("wv1")).sendEvent("tap", new JSONObject(), new IEmbedCallback() {
            @Override
            public void onResponse(JSONObject data) {
                reply[0] = data;
            }
        });
        assertNotNull(reply[0]);

        // Destroying the view removes the child page and lowers the app's child count by one.
        int pages = app.getChildCount();
        views.destroyView("wv1");
        assertTrue(app.getChildren().isEmpty());
        assertEquals(pages - 1, app.getChildCount());
    }

    @Test
    public void unknownTypeMakesNoView() {
        // A type with no registered provider yields null rather than an error.
        assertNull(views.createView("x", "no-such-view", 10, 10, new HashMap<String, String>()));
    }
}
