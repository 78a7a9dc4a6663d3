/*
 * Hosts the bottom-tab screen. onCreate marks the shared MainTabStateService active, builds a
 * TabManager over the content container and hands it, with the radio bar, to TabController. It
 * then reads the launch Intent to pick a tab and, if present, to open a route URL. onDestroy
 * clears the active flag and releases TabController's binding to this activity. The current tab's
 * fragment is exposed through CurrentFragmentProvider, and the back key needs two presses within
 * two seconds to finish.
 */
package com.alibaba.cun.bundle.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.BridgeAction;
import unnamed.CurrentFragmentProvider;
import unnamed.IntentUtils;
import unnamed.Logger;
import unnamed.MainTabResources;
import unnamed.MainTabStateService;
import unnamed.BundlePlatform;
import com.taobao.cun.util.StringUtils;
import unnamed.TabController;
import com.taobao.cun.ui.TabManager;

/**
 * 主Activity，包含了底部导航（各个Bundle的Fragment等）
 */
@BridgeAction(path = "maintabs")
public class MainTabActivity extends FragmentActivity implements CurrentFragmentProvider {
    static final String EXTRA_TAB_INDEX = "tabIndex";
    static final String EXTRA_ROUTE_URL = "routeURL";

    private final Handler handler = new Handler();
    private ViewGroup radioGroup;
    private TabManager tabNavigator;
    private long lastBackPressTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去掉窗口背景
        getWindow().setBackgroundDrawable(null);
        BundlePlatform.getService(MainTabStateService.class).setActive(true);
        // 初始化页面内容
        setContentView(MainTabResources.layout.main_tab_activity);

        initViews();
        // initViews must run first, because handleIntent reads tabNavigator for the current index
        // and the current entry.
        handleIntent(getIntent());
    }

    /**
     * 初始化底部导航相关的View和数据
     */
    private void initViews() {
        radioGroup = (ViewGroup) findViewById(MainTabResources.id.main_radio);

        // 初始化导航栏
        tabNavigator = new TabManager();
        tabNavigator.setup(this, getSupportFragmentManager(), MainTabResources.id.main_tab_navigation_content);

        TabController.getInstance().bindTabs(radioGroup, tabNavigator, this);
    }

    private void handleIntent(Intent intent) {
        // 解析，并跳转到主Tab指定位置
        int index = getTabIndex(intent);
        // Any index from 0 up goes to TabController together with the Intent. A negative one
        // leaves the tab alone unless none is shown yet, in which case tab 0 opens.
        if (index >= 0) {
            TabController.getInstance().switchTab(index, intent);
        } else {
            // 首次跳入时，直接到首页
            if (tabNavigator.getCurrentEntry() == null) {
                TabController.getInstance().switchTab(0, null);
            }
        }

        // 执行路由
        String url = IntentUtils.getStringExtra(intent, EXTRA_ROUTE_URL, null);
        if (StringUtils.isNotBlank(url)) {
            BundlePlatform.openBundle(this, url);
        }
    }

    /**
     * 获取Tab跳转顺序
     */
    private int getTabIndex(Intent intent) {
        // A -1 from the string lookup triggers the fallback below. The current tab index, or 0
        // while tabNavigator is null, becomes the default for reading the extra as an int, so an
        // Intent with no index re-selects the current tab; "2" as a string gives 2 directly.
        int newIndex =  StringUtils.parseInt(IntentUtils.getStringExtra(intent, EXTRA_TAB_INDEX, null), -1);

        if (newIndex == -1) {
            newIndex = 0;
            if (tabNavigator != null) {
                newIndex = tabNavigator.getCurrentIndex();
            }

            try {
                newIndex = IntentUtils.getIntExtra(intent, EXTRA_TAB_INDEX, newIndex);
            } catch (Exception e) {
                Logger.e("MainTabActivity", "index abnormal");
            }
        }

        return newIndex;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        MainTabStateService poster = BundlePlatform.getService(MainTabStateService.class);
        poster.setActive(false);

        // 释放相关数据
        TabController.getInstance().release(this);
    }

    @Override
    public Fragment getCurrentFragment() {
        return tabNavigator.getCurrentEntry() == null ? null : tabNavigator.getCurrentEntry().fragment;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public void handleBackPress() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. A second press
        // 1500 ms later finishes the activity, while one 2500 ms later shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
