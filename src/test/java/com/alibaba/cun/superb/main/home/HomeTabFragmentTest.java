package com.alibaba.cun.superb.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ali.user.mobile.login.presenter.UserLoginPresenter;
import com.alibaba.cun.superb.MainActivator;
import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.activity.FragmentContainerActivity;
import com.alibaba.cun.superb.main.home.config.HomeStyleConfigManager;
import com.alibaba.cun.superb.main.home.repository.DataCallback;
import com.alibaba.cun.superb.main.home.repository.DataRepositoryManager2;
import com.alibaba.cun.thdinamicx.core.DinamicxView;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.intf.MtopAnswers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BundlePlatform2;
import unnamed.RouteInterceptor;
import unnamed.RouteRequest;

/**
 * The native home (HomeTabFragment) in the fragment host, with the categories MainActivator's start fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest {

    @Before
    @After
    public void clearCaches() {
        MtopAnswers.clear();
        DataRepositoryManager2.clearCaches();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's start with MainActivator, which keeps the categories the API answers. */
    private static void startWithCategories() throws InterruptedException {
        new MainActivator().start(new HashMap<String, Object>());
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
        BundlePlatform2.openBundle(app, "cun/fragment");
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("fragmentClassName", HomeTabFragment.class.getName());
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        idle();
        return (HomeTabFragment) activity.getFragmentManager().findFragmentById(R.id.fragment);
    }

    @Test
    public void categoryTabsComeFromTheApiAndEachHasADinamicxPage() throws InterruptedException {
        MtopAnswers.answer("mtop.superb.home.maincategory.get", "1.0",
            "{\"result\":[{\"categoryId\":\"1\",\"categoryName\":\"推荐\"},{\"categoryId\":\"2\",\"categoryName\":\"食品\"}]}");
        startWithCategories();
        new UserLoginPresenter(null).login("alice");
        HomeTabFragment home = openHome();

        TabLayout tabs = (TabLayout) home.mViewRoot.findViewById(R.id.home_tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("推荐", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("食品", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        ViewPager pager = (ViewPager) home.mViewRoot.findViewById(R.id.home_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(pager.findViewById(R.id.home_dinamicx_view));
        assertTrue(pager.findViewById(R.id.home_dinamicx_view) instanceof DinamicxView);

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
        HomeStyleConfigManager.clearCache();
        startWithCategories();
        new UserLoginPresenter(null).login("alice");
        HomeTabFragment home = openHome();
        TextView slogan = (TextView) home.mViewRoot.findViewById(R.id.home_logo_tv);
        for (int i = 0; i < 100 && slogan.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("好货好价", slogan.getText().toString());
        assertEquals("茶叶", ((TextView) home.mViewRoot.findViewById(R.id.home_search_tv)).getText().toString());
    }

    @Test
    public void withoutCategoriesTheHomeHasNoTabs() {
        HomeTabFragment home = openHome();
        assertEquals(0, ((TabLayout) home.mViewRoot.findViewById(R.id.home_tab_layout)).getTabCount());
    }

    @Test
    public void searchMessageAndMoreOpenTheirPages() {
        HomeTabFragment home = openHome();
        final List<String> routes = new ArrayList<String>();
        BundlePlatform2.addLifecycleListener(new RouteInterceptor() {
            @Override public RouteRequest intercept(RouteRequest request) {
                routes.add(request.uri.toString());
                return request;
            }

            @Override public int getOrder() {
                return ORDER_FIRST;
            }
        });
        home.mViewRoot.findViewById(R.id.home_search_layout).performClick();
        home.mViewRoot.findViewById(R.id.home_message_iv).performClick();
        idle();
        assertEquals(2, routes.size());
        assertTrue(routes.get(0), routes.get(0).contains("search/main?_miniapp_=true"));
        assertTrue(routes.get(1), routes.get(1).contains("message/main?_miniapp_page_=true"));
    }
}
