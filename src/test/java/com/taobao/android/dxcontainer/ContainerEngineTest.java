/*
 * Builds a ContainerEngine on a "homepage" config, puts its root RecyclerView into a Host view
 * attached to an activity window, and feeds it ContainerModel trees whose card leaves CardRender
 * draws as text views. Tests check which view lands at each list position after a forced layout,
 * how a tab indicator switches the pages of a "tabcontent" model, and which failure codes reach
 * the monitor. Each failure the engine reports goes into failures through a proxy reporter
 * installed in setUp, so tests can count the failures and read them in order.
 */
package com.taobao.android.dxcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.alibaba.cun.thdinamicx.dxview.tab.DXTabIndicatorNativeView;
import com.alibaba.cun.thdinamicx.dxview.tab.DXTabItemView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentRender;
import unnamed.NativeRender;
import unnamed.RenderResult;
import unnamed.TemplateItem;

/**
 * The container as the home's DinamicxView builds it (an engine on a "homepage" config whose root list
 * goes into a host view), rendering native models and a tab content switched by the tab indicator.
 */
@RunWith(RobolectricTestRunner.class)
public class ContainerEngineTest {

    private Context context;
    private ContainerEngine engine;
    private Host host;
    /**
     * Filled by the reporter proxy in the order failures are reported; a test that expects none
     * checks that it stays empty.
     */
    private final List<String> failures = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // keeps the point (error code) of every failure reported
        Monitor.setReporter((MonitorReporter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{MonitorReporter.class}, (proxy, method, args) -> {
                    // Every other reporter method is ignored and returns null; args[1] is the code
                    // the failure was reported with.
                    if ("recordFailure".equals(method.getName())) {
                        failures.add((String) args[1]);
                    }
                    return null;
                }));
        engine = new ContainerEngine(context, new ContainerConfig.Builder("homepage").build());
        // Registers CardRender under "card", the template name card() gives its models, so those
        // models draw through it.
        engine.attachActionListener("card", new CardRender(engine));
        host = new Host(context);
        // as the home's ViewAttacher: the root list goes into the host, then the host into the engine
        host.addView(engine.getRootView());
        engine.setContainerWrapper(host);
        // the home shows it on a screen: the tab pager makes its pages once it is in a window
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(host);
    }

    @Test
    public void attachedContainerRendersOneViewPerModel() {
        // setContainerWrapper must have handed the root list back to the host through setRoot.
        assertSame(engine.getRootView(), host.root);
        // The root model itself takes no list position; each of its three children becomes one
        // item.
        ContainerModel root = model("root", null, null);
        root.addChild(card("a", "First"));
        root.addChild(card("b", "Second"));
        root.addChild(card("c", "Third"));
        assertTrue(engine.addModel(root));
        // Without this exact 1080 by 1920 measure and layout the list lays out no children, and
        // findViewByPosition would return null.
        layout();

        RecyclerView list = (RecyclerView) engine.getRootView();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Second", ((TextView) list.getLayoutManager().findViewByPosition(1)).getText().toString());
        // Positions follow the insertion order of the root's children: a is 0, b is 1, c is 2.
        assertEquals(2, engine.getPositionById("c"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void tabIndicatorClickSwitchesTabContent() {
        // The "tabcontent" layout type makes this model a pager whose pages are its child models;
        // the background color in its layout style is applied to the pager view.
        ContainerModel tabs = model("tabs", null, "tabcontent");
        JSONObject style = new JSONObject();
        style.put("backgroundColor", "#FF0000");
        tabs.setLayoutStyle(style);
        ContainerModel first = model("tab0", null, null);
        first.addChild(card("t0", "Food"));
        ContainerModel second = model("tab1", null, null);
        second.addChild(card("t1a", "Shoes"));
        second.addChild(card("t1b", "Bags"));
        tabs.addChild(first);
        tabs.addChild(second);
        ContainerModel root = model("root", null, null);
        root.addChild(card("head", "Header"));
        root.addChild(tabs);

        DXTabIndicatorNativeView indicator = new DXTabIndicatorNativeView(context);
        // The indicator is tied to the engine before its data is set, so clicks on its tabs can
        // switch the engine's tab.
        indicator.setContainerEngine(engine);
        indicator.setData(tabData("Food", "Fashion"));
        engine.addModel(root);
        layout();

        RecyclerView list = (RecyclerView) engine.getRootView();
        // Position 0 is the header card, so the tabs model sits at position 1.
        View pager = list.getLayoutManager().findViewByPosition(1);
        assertTrue(pager instanceof DXContainerViewPager);
        assertEquals(Color.RED, ((ColorDrawable) pager.getBackground()).getColor());
        assertEquals("Food", textAt(((DXContainerViewPager) pager).getChildView(0), 0));

        // Child 0 of the indicator is the row holding one item view per label.
        ViewGroup tabViews = (ViewGroup) indicator.getChildAt(0);
        tabViews.getChildAt(1).performClick();
        layout();

        assertEquals(1, engine.getCurrentTabIndex());
        // After the switch, the pager's second page, a list of tab1's two cards, is the host's
        // current child, and its position 1 holds "Bags".
        RecyclerView shown = (RecyclerView) ((DXContainerViewPager) pager).getChildView(1);
        assertSame(shown, host.currentChild);
        assertEquals("Bags", textAt(shown, 1));
        // Position 1 now maps to the chosen tab's model rather than the tabs model.
        assertSame(second, engine.getModelAt(1));
        // The selected tab's title is drawn bold.
        assertEquals(Typeface.BOLD, titleStyle(tabViews.getChildAt(1)));
    }

    @Test
    public void clickOnTabWithoutOrWithMalformedIndicatorColorSelectsIt() {
        ContainerModel tabs = model("tabs", null, "tabcontent");
        tabs.addChild(model("tab0", null, null));
        tabs.addChild(model("tab1", null, null));
        tabs.addChild(model("tab2", null, null));
        ContainerModel root = model("root", null, null);
        root.addChild(tabs);
        DXTabIndicatorNativeView indicator = new DXTabIndicatorNativeView(context);
        indicator.setContainerEngine(engine);
        JSONArray data = tabData("Food", "Fashion", "Home");
        // Tab 1 has no indicator color and tab 2 a short three-digit one; each click must still
        // move the engine's current tab.
        data.getJSONObject(1).remove("indicatorColor");
        data.getJSONObject(2).put("indicatorColor", "#F50");
        indicator.setData(data);
        engine.addModel(root);
        layout();

        ((ViewGroup) indicator.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, engine.getCurrentTabIndex());
        ((ViewGroup) indicator.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, engine.getCurrentTabIndex());
    }

    @Test
    public void indicatorStartsUnderTheEnginesTab() {
        // The engine's tab is set before the indicator exists, so the indicator has to pick up
        // index 5 on its own when shown.
        engine.setIndex(5);
        DXTabIndicatorNativeView indicator = new DXTabIndicatorNativeView(context);
        indicator.setContainerEngine(engine);
        indicator.setData(tabData("A", "B", "C", "D", "E", "F", "G", "H", "I", "J"));
        host.addView(indicator);
        // Idling runs the posted layout and scroll that follow attaching to the host.
        shadowOf(Looper.getMainLooper()).idle();

        View tab = ((ViewGroup) indicator.getChildAt(0)).getChildAt(5);
        assertTrue(indicator.getScrollX() > 0);
        // The indicator scrolls so that tab 5's left edge sits at its horizontal middle; a
        // positive scroll means tab 5 starts beyond half the indicator's width.
        assertEquals(tab.getLeft() - indicator.getWidth() / 2, indicator.getScrollX());
    }

    @Test
    public void unknownLayoutTypeShowsEmptyItemAndIsReported() {
        ContainerModel root = model("root", null, null);
        // The engine does not handle the "waterfall" layout type: this model is kept as an empty
        // Space at its position and reported once with code 3002, while the card after it still
        // renders at position 1.
        root.addChild(model("odd", "nativex", "waterfall"));
        root.addChild(card("ok", "Fine"));
        engine.addModel(root);
        layout();

        RecyclerView list = (RecyclerView) engine.getRootView();
        assertTrue(list.getLayoutManager().findViewByPosition(0) instanceof Space);
        assertEquals("Fine", textAt(list, 1));
        assertEquals(1, failures.size());
        assertEquals("3002", failures.get(0));
        // Looking up an empty id gives null and adds a second failure, 4015, after the first.
        assertNull(engine.getRootModelById(""));
        assertEquals("4015", failures.get(1));
        // Adding under a null parent is refused with false.
        assertFalse(engine.addModelTo(null, root));
    }

    private static int titleStyle(View tab) {
        // The item's first child is taken to be its title text view.
        TextView title = (TextView) ((DXTabItemView) tab).getChildAt(0);
        return title.getTypeface().getStyle();
    }

    private void layout() {
        View root = engine.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String textAt(ViewGroup list, int position) {
        View view = ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
        return ((TextView) view).getText().toString();
    }

    /**
     * Each tab gets a label and the indicator color "#FF5000"; tests remove or change the color
     * afterwards to cover other cases.
     */
    private static JSONArray tabData(String... labels) {
        JSONArray tabs = new JSONArray();
        for (String label : labels) {
            JSONObject tab = new JSONObject();
            tab.put("label", label);
            tab.put("indicatorColor", "#FF5000");
            tabs.add(tab);
        }
        return tabs;
    }

    private static ContainerModel model(String key, String containerType, String layoutType) {
        ContainerModel model = new ContainerModel();
        model.setKey(key);
        model.setContainerType(containerType);
        model.setLayoutType(layoutType);
        return model;
    }

    private static ContainerModel card(String key, String title) {
        // Cards use the native render type with a template named "card" and carry their title in
        // the data, which CardRender reads back.
        ContainerModel model = model(key, NativeRender.RENDER_NAME, null);
        TemplateItem template = new TemplateItem();
        template.name = "card";
        model.setTemplate(template);
        JSONObject data = new JSONObject();
        data.put("title", title);
        model.setData(data);
        return model;
    }

    /** A component render of the app: a text view showing the model's title. */
    static class CardRender extends ComponentRender {
        CardRender(ContainerEngine container) {
            super(container);
        }

        @Override
        public View createView(ViewGroup parent, String viewTypeId, Object renderObject) {
            // One plain text view per item; bindView fills it in.
            return new TextView(parent.getContext());
        }

        @Override
        public RenderResult bindView(ContainerModel model, View view, int position) {
            ((TextView) view).setText(model.getData().getString("title"));
            // Returns no render result; the test only needs the text set.
            return null;
        }

        @Override
        public String getViewTypeId(ContainerModel node) {
            // Every node shares one view type, so card views can be reused across positions.
            return "card";
        }
    }

    /**
     * Records the root list and the current page the engine hands over so tests can compare them;
     * the expose tracker and top height are ignored.
     */
    static class Host extends FrameLayout implements ContainerHost {
        ViewGroup root;
        ViewGroup currentChild;

        Host(Context context) {
            super(context);
        }

        @Override
        public void setCurrentChild(ViewGroup viewGroup) {
            currentChild = viewGroup;
        }

        @Override
        public void setDXContainerExposeManager(ExposeTracker exposeTracker) {
        }

        @Override
        public void setRoot(ViewGroup viewGroup) {
            root = viewGroup;
        }

        @Override
        public void setTopHeight(int i) {
        }
    }
}
