/*
 * Tests HomeTabFragment as hosted by FragmentContainerActivity, which the "cun/fragment" route
 * starts. Before opening the home, each test primes MtopAnswers and loads the categories through
 * DataRepositoryManager2, as the app start would. Tests then check the tab layout, the view pager,
 * the model built by the DinamicxView engine, text actually shown, and the load-more page numbers
 * recorded in outgoing requests. Answers arrive asynchronously, so the helpers sleep in real time
 * while idling the main looper. The primed answers and repository caches are cleared before and
 * after every test, so no test sees another's data.
 */
package com.alibaba.cun.superb.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.cun.superb.HomeDataListener;
import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.activity.FragmentContainerActivity;
import com.alibaba.cun.superb.main.home.config.HomeStyleConfigManager;
import com.alibaba.cun.superb.main.home.repository.DataCallback;
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2;
import com.alibaba.cun.thdinamicx.core.DinamicxView;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.ContainerModel;

import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import org.junit.After;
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
 * The native home (HomeTabFragment) in the fragment host, with the categories MainActivator's start fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Rule
    public SignedIn signedIn = new SignedIn();

    @Before
    @After
    public void clearCaches() {
        MtopAnswers.clear();
        DataRepositoryManager2.clearCaches();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the answers arrive and the lists lay out (frames pass). */
    private static void settle() throws InterruptedException {
        // Runs 25 rounds of 20 ms real sleep plus 20 ms of looper clock, about half a second.
        // Background answers land and the posted layout and binding work runs.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean showsText(View view, String text) {
        // isShown also requires every ancestor to be visible and attached, so text in a hidden
        // branch does not count. The match is exact.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The page numbers the home asked the load-more template for, in order. */
    private static List<String> loadMorePagesAsked() {
        // Looks in both getData() and dataParams because the template name may sit in either.
        // String.valueOf turns a null data into the text null instead of throwing.
        List<String> pages = new ArrayList<String>();
        for (MtopRequest request : MtopAnswers.requests()) {
            String data = String.valueOf(request.getData()) + request.dataParams;
            if (data.contains("th_main_tab_loadmore_page_superb_homepage")) {
                // Matches pageNum, then one or more non-word characters such as quotes or a colon,
                // then digits; for example pageNum":2 yields 2. An unmatched request records "?",
                // so the list keeps one entry per load-more request and indices stay aligned.
                Matcher page = Pattern.compile("pageNum\\W+(\\d+)").matcher(data);
                pages.add(page.find() ? page.group(1) : "?");
            }
        }
        return pages;
    }

    /** The categories load of MainActivator's start (the app's start ran it before the test's answer). */
    private static void startWithCategories() throws InterruptedException {
        // The first call starts the load with a listener, as the start does. The loop then asks
        // again with true up to 100 times, 20 ms apart, until a callback delivers a result. The
        // one-element array lets the anonymous callback store it. onError is ignored, so a failed
        // attempt simply retries.
        DataRepositoryManager2.loadCategories(RuntimeEnvironment.getApplication(), false, new HomeDataListener(null));
        final JSONObject[] kept = new JSONObject[1];
        for (int i = 0; i < 100 && kept[0] == null; i++) {
            Thread.sleep(20);
            idle();
            DataRepositoryManager2.loadCategories(RuntimeEnvironment.getApplication(), true, new DataCallback() {
                @Override public void onSuccess(JSONObject result) { kept[0] = result; }
                @Override public void onError(String message) { }
            });
        }
    }

    private static HomeTabFragment openHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric only records started intents. The route's intent is taken, given the
        // fragment class name, and built into the activity here.
        BundlePlatform.openBundle(app, "cun/fragment");
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("fragmentClassName", HomeTabFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        idle();
        return (HomeTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void categoryTabsComeFromTheApiAndEachHasADinamicxPage() throws InterruptedException {
        // Two categories should give two tabs, labelled in answer order, and one pager page for
        // each.
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"},{\"categoryId\":\"2\",\"categoryName\":\"食品\"}]}");
        startWithCategories();
        // Signing in comes after the categories load and before the home opens; the idle delivers
        // the sign-in.
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        HomeTabFragment home = openHome();

        TabLayout tabs = (TabLayout) home.mViewRoot.findViewById(R.id.home_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("食品", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        ViewPager pager = (ViewPager) home.mViewRoot.findViewById(R.id.home_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // findViewById on the pager finds the first page's view, which must be a DinamicxView.
        assertNotNull(pager.findViewById(R.id.home_dinamicx_view));
        assertTrue(pager.findViewById(R.id.home_dinamicx_view) instanceof DinamicxView);

        // Selecting the second tab must move both the fragment's current position and the pager to
        // index 1.
        tabs.getTabAt(1).select();
        assertEquals(1, home.getMCurrPosition());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theHeaderTakesTheSloganAndKeywordOfThePageConfig() throws InterruptedException {
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"}]}");
        MtopAnswers.answer("mtop.cuntao.page.container.data", "4.0",
            "{\"page\":{\"id\":\"1\",\"sections\":[{\"bizCode\":\"Common_Config\",\"items\":[{\"content\":{\"datas\":["
                + "{\"name\":\"isOpen\",\"value\":\"yes\"},{\"name\":\"sloganText\",\"value\":\"好货好价\"},"
                + "{\"name\":\"searchKeyword\",\"value\":\"茶叶\"}]}}]}]}}");
        // Clears the style config cache so a config from an earlier test cannot replace this
        // answer's slogan and keyword.
        HomeStyleConfigManager.clearCache();
        startWithCategories();
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        HomeTabFragment home = openHome();
        TextView slogan = (TextView) home.mViewRoot.findViewById(R.id.home_logo_tv);
        // The slogan is filled once the config answer arrives, so this polls up to about 2 s until
        // it has text.
        for (int i = 0; i < 100 && slogan.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("好货好价", slogan.getText().toString());
        assertEquals("茶叶", ((TextView) home.mViewRoot.findViewById(R.id.home_search_tv)).getText().toString());
    }

    @Test
    public void theRefreshedPageShowsTheModelParsedFromTheDinamicxAnswer() throws InterruptedException {
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"}]}");
        // Components are keyed by id under data. The hierarchy names the root "page" and lists its
        // children in order. The assertions expect the banner's fields as its data and its
        // container name and version, given as the string "3", as a template with version 3.
        MtopAnswers.answer("mtop.superb.taohua.dinamicx.data", "1.0",
            "{\"data\":{\"page\":{\"tag\":\"page\"},"
                + "\"banner_1\":{\"tag\":\"banner\",\"containerType\":\"dinamicx\",\"fields\":{\"title\":\"春茶上新\"},"
                + "\"container\":{\"containerType\":\"dinamicx\",\"name\":\"th_banner\",\"version\":\"3\"}},"
                + "\"goods_1\":{\"tag\":\"goods\",\"containerType\":\"native\"}},"
                + "\"hierarchy\":{\"root\":\"page\",\"structure\":{\"page\":[\"banner_1\",\"goods_1\"]}}}");
        startWithCategories();
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        HomeTabFragment home = openHome();
        DinamicxView page = (DinamicxView) home.mViewRoot.findViewById(R.id.home_dinamicx_view);
        ContainerModel root = null;
        // Polls up to about 2 s until the engine has a root model with a children list.
        for (int i = 0; i < 100 && (root == null || root.getChildren() == null); i++) {
            Thread.sleep(20);
            idle();
            root = DinamicxView.getEngine(page).getRootModel();
        }
        assertEquals("page", root.getId());
        assertEquals(2, root.getChildren().size());
        ContainerModel banner = root.getChildren().get(0);
        assertEquals("banner_1", banner.getId());
        assertEquals("banner", banner.getTag());
        assertEquals("春茶上新", banner.getData().getString("title"));
        assertEquals("th_banner", banner.getTemplate().name);
        assertEquals(3, banner.getTemplate().version);
        assertEquals("goods", root.getChildren().get(1).getTag());
        assertSame(root, banner.getParent());
        assertTrue(page.containsTag("banner"));
        // The model exists before the list binds; settling lets the banner's title reach a shown
        // TextView.
        settle();
        assertTrue(showsText(page, "春茶上新"));
    }

    /**
     * Used both as a component id and as a parent key in the hierarchy.
     */
    private static final String GUESS = "th_main_tab_guesslike_group_sec_superb_homepage";

    /** A dinamicx answer: the page holds the items and the guess-like group, which holds one liked item. */
    private static String homeAnswer(String title, int count, String liked) {
        // For count 2 and title "a", items holds goods_0 titled a0 and goods_1 titled a1, each
        // followed by a comma. The trailing commas are valid because the GUESS entry always
        // follows. The page's children are the goods keys and then GUESS, and GUESS has the single
        // child "liked". With count 0 the page holds only GUESS.
        StringBuilder items = new StringBuilder();
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < count; i++) {
            items.append(item("goods_" + i, title + i)).append(',');
            keys.append("\"goods_").append(i).append("\",");
        }
        return "{\"data\":{\"page\":{\"tag\":\"page\"}," + items + "\"" + GUESS + "\":{\"tag\":\"guess\"},"
            + item("liked", liked) + "},"
            + "\"hierarchy\":{\"root\":\"page\",\"structure\":{\"page\":[" + keys + "\"" + GUESS + "\"],"
            + "\"" + GUESS + "\":[\"liked\"]}}}";
    }

    private static String item(String key, String title) {
        // Every item is a dinamicx goods component on the th_goods template, version 1, with its
        // title in fields.
        return "\"" + key + "\":{\"tag\":\"goods\",\"containerType\":\"dinamicx\",\"fields\":{\"title\":\"" + title + "\"},"
            + "\"container\":{\"containerType\":\"dinamicx\",\"name\":\"th_goods\",\"version\":\"1\"}}";
    }

    /** The home's first tab with 30 items; the refresh asks for the guess-like page 1 by itself. */
    private static DinamicxView homeWithThirtyItems() throws InterruptedException {
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"}]}");
        // Thirty items give the list content to scroll past.
        MtopAnswers.answer("mtop.superb.taohua.dinamicx.data", "1.0", homeAnswer("好物", 30, "猜你喜欢1"));
        startWithCategories();
        new UserLoginPresenter(null).login("alice");
        shadowOf(Looper.getMainLooper()).idle();
        DinamicxView page = (DinamicxView) openHome().mViewRoot.findViewById(R.id.home_dinamicx_view);
        settle();
        return page;
    }

    @Test
    public void scrollingToTheEndShowsTheNextPagesItemsBelowTheFirstPages() throws InterruptedException {
        DinamicxView page = homeWithThirtyItems();
        // Replaces the primed dinamicx answer, so the next load-more returns no items and a liked
        // item with a new title. Seeing that title shows the new page was appended.
        MtopAnswers.answer("mtop.superb.taohua.dinamicx.data", "1.0", homeAnswer("", 0, "猜你喜欢2"));
        RecyclerView list = page.getContentView();
        list.scrollBy(0, 100000);
        settle();
        list.scrollBy(0, 100000);
        settle();
        assertTrue(showsText(page, "猜你喜欢2"));
    }

    @Test
    public void aPullToRefreshThenAScrollAsksThePageAfterTheFirst() throws Exception {
        DinamicxView page = homeWithThirtyItems();
        RecyclerView list = page.getContentView();
        list.scrollBy(0, 100000);
        settle();
        list.scrollToPosition(0);
        settle();
        // Counting before the pull makes index asked the first load-more request recorded
        // afterwards. With the refresh's page 1 kept from the first time, that request comes from
        // the scroll.
        int asked = loadMorePagesAsked().size();
        pullToRefresh(page);
        // the refresh's own load-more takes page 1 again (kept from the first time), so the scroll asks page 2
        list.scrollBy(0, 100000);
        settle();
        assertEquals("2", loadMorePagesAsked().get(asked));
    }

    @Test
    public void afterTheListsEndAPullThenAScrollAsksTheNextPageAgain() throws Exception {
        DinamicxView page = homeWithThirtyItems();
        RecyclerView list = page.getContentView();
        list.scrollBy(0, 100000);
        settle();
        // An empty answer ends the list, so its end text shows. The full answer is primed again
        // before the refresh.
        MtopAnswers.answer("mtop.superb.taohua.dinamicx.data", "1.0", "{}");
        list.scrollBy(0, 100000);
        settle();
        assertTrue(showsText(page, "暂无数据"));
        MtopAnswers.answer("mtop.superb.taohua.dinamicx.data", "1.0", homeAnswer("好物", 30, "猜你喜欢1"));
        list.scrollToPosition(0);
        settle();
        pullToRefresh(page);
        // Unlike the previous test, this counts after the pull, so any request the refresh itself
        // makes is excluded. The scroll's request must still ask page 2.
        int asked = loadMorePagesAsked().size();
        list.scrollBy(0, 100000);
        settle();
        assertEquals("2", loadMorePagesAsked().get(asked));
    }

    /** A finger pulls the page down from its top; the refresh runs. */
    private static void pullToRefresh(DinamicxView page) throws Exception {
        // The touches go to the page's parent. The finger goes down at y 10, makes 20 moves 30 px
        // apart down to y 600, and lifts at 700 ms.
        View layout = (View) page.getParent();
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // the spinner moves into place; Robolectric draws no frame that would end its animation
        View spinner = ((ViewGroup) layout).getChildAt(1);
        Method animationEnd = spinner.getClass().getMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        animationEnd.invoke(spinner);
        settle();
    }

    @Test
    public void withoutCategoriesTheHomeHasNoTabs() {
        // No category answer is primed and the caches were cleared, so the home builds no tabs.
        HomeTabFragment home = openHome();
        assertEquals(0, ((TabLayout) home.mViewRoot.findViewById(R.id.home_tab_layout)).getTabCount());
    }

    @Test
    public void searchMessageAndMoreOpenTheirPages() {
        HomeTabFragment home = openHome();
        // both are mini-program pages: the mini-program router (after the sign-in check) opens their containers
        home.mViewRoot.findViewById(R.id.home_search_layout).performClick();
        idle();
        // Each click starts one intent, and openedPage consumes it, so the second call reads the
        // message page's intent.
        assertEquals("pages/search-index/index", openedPage());
        home.mViewRoot.findViewById(R.id.home_message_iv).performClick();
        idle();
        assertEquals("pages/message/index", openedPage());
    }

    private static String openedPage() {
        // getNextStartedActivity removes the intent it returns. If the click started nothing it
        // returns null, and building the activity fails.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CunMiniProgramActivity.class, started).setup().get()
                .getApp().getActivePage().getPageURI();
    }
}
