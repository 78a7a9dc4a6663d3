/*
 * Hosts a four-tab home screen, where each tab's content fragment is shown or hidden inside one
 * container as the user switches tabs. Tab 1 gets a web-page fragment built on the spot. The other
 * tabs get fragments that TabFragmentLoader creates asynchronously from the base page URL plus a
 * page parameter. Once all four fragments exist, the initial tab is selected on the main thread.
 * selectTab keeps the bottom-bar icons, fragment visibility and the thPageShow/thPageHide events
 * sent to Triver fragments in step. Lifecycle, key and user-interaction callbacks are forwarded to
 * the current or every Triver fragment.
 */
package com.alibaba.cun.superb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.integration.RVMain;
import com.alibaba.cun.superb.R;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.container.TriverFragment;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.ui.statusbar.StatusBarUtil;

import java.util.HashMap;

import unnamed.BaseUrlProvider;
import unnamed.Logger;
import unnamed.PageEventSender;
import unnamed.Route;
import unnamed.BundlePlatform;
import unnamed.SplashUtils;
import com.taobao.cun.util.StringUtils;
import unnamed.TabFragmentLoader;
import com.taobao.cun.util.UrlBuilder;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import unnamed.IntentUtils;

@Route(path = "home/tab")
public class MainTabActivity extends AppCompatActivity {


    /**
     * These four arrays are parallel and indexed by tab position: both icon arrays, tabTags and
     * tabTitles must keep the same length as fragments (4) and the same order.
     */
    private static final int[] unselectedIcons = {R.drawable.tab_1_80_selector_0, R.drawable.tab_data_80, R.drawable.home_tab_3, R.drawable.home_tab_4};
    private static final int[] selectedIcons = {R.drawable.tab_1_80_selector_9, R.drawable.tab_data_selected, R.drawable.tab_income_selected, R.drawable.tab_my_selected};
    // 第二个标签页直接加载网页地址
    private static final String[] tabTags = { "home", "https://market.m.taobao.com/app/taohua/circle/pages/index","income", "my" };
    private static final String[] tabTitles = {"首页", "素材", "收益", "我的"};
    /**
     * Posts to the main looper, so selectTab runs on the UI thread even when a loader callback
     * arrives elsewhere or mid-layout.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TabLayout tabLayout;
    /**
     * Fragment for each tab position. A slot stays null until its fragment has been created, and
     * selectTab skips adding or hiding null slots.
     */
    private Fragment[] fragments = new Fragment[4];
    private HashMap<Fragment, PageEventSender> eventSenders = new HashMap<>();
    /**
     * Tracks whether each fragment has already been added to the container. A missing entry counts
     * as false, so the first show adds the fragment and later shows only unhide it.
     */
    private HashMap<Fragment, Boolean> fragmentAdded = new HashMap<>();
    /**
     * currentTab is -1 until the first selection, and previousTab stays -1 until a second,
     * different tab is selected. The dispatch methods ignore -1.
     */
    private int currentTab = -1;
    private int previousTab = -1;
    private ConfigCenterService configCenterService;
    /**
     * Set from the intent's routerUrl extra. When non-empty at the time a tab loads, it is passed
     * to that tab's page as a routeUrl parameter.
     */
    private String routerUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState keeps the framework from restoring old
        // fragments, so the tab fragments are always rebuilt by loadTabs.
        super.onCreate(null);
        new StatusBarUtil.Builder().build().setColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_maintab);

        configCenterService = BundlePlatform.getService(ConfigCenterService.class);
        // Starts loading every tab with tab 0 as the one to select once all fragments are ready.
        // initTabs only builds the bar, so tab views exist before any posted selectTab runs.
        loadTabs(0);
        initTabs();
        handleRouterIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleRouterIntent(intent);
    }

    private void loadTabs(final int selectedTab) {
        for (int i = 0; i < tabTags.length; ++i) {
            final int tabIndex = i;
            String tabTag = tabTags[tabIndex];
            Bundle sceneParams = new Bundle();

            loadTab(selectedTab, tabIndex, tabTag, sceneParams);
        }
    }

    /**
     * Tab 1 is created synchronously from its tag, used as the web_url argument. Every other tab
     * is created by the loader callback, which fills the fragment slot later.
     */
    private void loadTab(final int selectedTab, final int tabIndex, String tabTag, Bundle sceneParams) {
        if (tabIndex == 1) {
            MaterialTabFragment materialTabFragment = new MaterialTabFragment();
            sceneParams.putString("web_url", tabTag);
            materialTabFragment.setArguments(sceneParams);
            fragments[tabIndex] = materialTabFragment;
            fragmentAdded.put(materialTabFragment, false);
        } else {
            // The page URL is the base URL, plus routeUrl when present, plus a page parameter set
            // to the encoded tab tag.
            String superbPageUrl = BaseUrlProvider.getBaseUrl();
            HashMap<String, String> params = new HashMap<>();
            if (!StringUtils.isEmpty(routerUrl)) {
                params.put("routeUrl", routerUrl);
            }
            superbPageUrl = UrlBuilder.appendParams(superbPageUrl, params);
            // The page parameter is joined with & when the URL already has a query, otherwise with
            // ?. For example, with tag "home", a base of "…/p?a=1" becomes "…/p?a=1&page=home" and
            // "…/p" becomes "…/p?page=home".
            String page = superbPageUrl.contains("?") ? "&page=" : "?page=";
            String url = superbPageUrl + page + Uri.encode(tabTag);
            Uri uri = Uri.parse(url);
            sceneParams.putString("thpopup_key", tabTags[tabIndex]);
            TabFragmentLoader.load(this, uri, sceneParams, tabIndex, new RVMain.CreateFragmentCallback() {
                @Override
                public void a(Fragment fragment) {
                    fragments[tabIndex] = fragment;
                    fragmentAdded.put(fragment, false);

                    // 所有标签页的 Fragment 都就绪后再选中初始标签
                    if (fragments[0] != null && fragments[1] != null &&
                            fragments[2] != null && fragments[3] != null) {
                        // The runnable is posted only from the callback that fills the last empty
                        // slot; earlier callbacks leave at least one slot null and skip it.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                selectTab(selectedTab);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Each incoming intent, the first and every later one via onNewIntent, overwrites routerUrl. A
     * non-empty value is decoded and opened as a bundle route on top of the tabs.
     */
    private void handleRouterIntent(Intent intent) {
        routerUrl = IntentUtils.getStringExtra(intent, "routerUrl", null);
        if (StringUtils.isNotEmpty(routerUrl)) {
            BundlePlatform.openBundle(this, Uri.decode(routerUrl));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Clearing the bundle before passing it on means the framework finds no saved view state
        // to restore, matching the null passed in onCreate.
        savedInstanceState.clear();
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 检查更新
     */
    @Override
    public void onStart() {
        super.onStart();
        // These run on every start, including a return from the background, not just the first
        // launch.
        SplashUtils.trackPushStatus(this);
        checkAppUpdate();
        checkSplash();
    }

    private void checkSplash() {
        // The splash switch defaults to true, so the config is requested unless the switch is
        // explicitly off or there is no config service.
        if (configCenterService != null && configCenterService.getSwitchConfig("is_splash_open", true)) {
            PeiPeiConfigLoader.getInstance().requestConfig("ctm_superzsfpartner_splash2", new PeiPeiConfigLoader.Callback() {
                @Override
                public void onSuccess(PeiPeiConfig data, boolean fromCache) {
                    // The path Splash group → Config section → first item → imageUrl can fail at
                    // any step (missing group, empty list). The exception is swallowed, so no
                    // splash image is downloaded then.
                    try {
                        PeiPeiConfig.PageGroup section = data.pageGroups.get("Splash");
                        JSONObject jsonObject = section.sections.get("Config").items.get(0);
                        String updateUrl = jsonObject.getString("imageUrl");
                        Logger.debug("SplashImage", "updateUrl = " + updateUrl);
                        SplashUtils.downloadSplashImage(MainTabActivity.this, updateUrl);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(String message) {
                }
            });
        }
    }

    private void checkAppUpdate() {
        ConfigCenterService conf = BundlePlatform.getService(ConfigCenterService.class);
        // Unlike the splash switch, this one defaults to false: the update check opens only when
        // the config turns it on.
        boolean isCheckUpdate = conf.getSwitchConfig("is_check_app_update", false);
        if (isCheckUpdate) {
            BundlePlatform.openBundle(this, "update/checkUpdate");
        }
    }

    private void initTabs() {
        tabLayout = findViewById(R.id.tabs);
        for (int i = 0; i < unselectedIcons.length; ++i) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view = createTabView(unselectedIcons[i], tabTitles[i]);
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // The listener is attached after the tabs are added, so the first tab's selection during
        // addTab does not call selectTab before any fragment exists.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private View createTabView(@DrawableRes int iconId, String title) {
        Drawable iconDrawable = ContextCompat.getDrawable(this, iconId);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The view is inflated with no parent because TabLayout becomes its parent through
        // setCustomView.
        View view = inflater.inflate(R.layout.tab_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(iconDrawable);
        return view;
    }

    /**
     * Builds a single transaction over all tabs. The chosen tab gets its selected icon, the
     * primary colour and is shown or added; every other tab gets its unselected icon, grey text
     * and is hidden. A tab missing its custom view, icon or title is skipped entirely, including
     * its fragment.
     */
    private void selectTab(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; ++i) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab == null) {
                continue;
            } else {
                final View customView = tab.getCustomView();
                if (customView == null) {
                    continue;
                }

                final ImageView iconView = customView.findViewById(R.id.icon);
                if (iconView == null) {
                    continue;
                }

                final TextView titleView = customView.findViewById(R.id.title);
                if (titleView == null) {
                    continue;
                }

                if (position == i) {
                    iconView.setImageDrawable(ContextCompat.getDrawable(this, selectedIcons[position]));
                    titleView.setTextColor(ContextCompat.getColor(this, R.color.PrimaryColor));
                    Fragment fragment = fragments[position];
                    // previousTab moves only when the position changes. For example, going from 0
                    // to 2 sets previousTab 0 and currentTab 2. Selecting 2 again leaves both
                    // unchanged but still resends the show and hide events.
                    if (currentTab != position) {
                        if (currentTab != -1) {
                            previousTab = currentTab;
                        }
                        currentTab = position;
                    }
                    showOrAddFragment(transaction, fragment, position + "");
                    dispatchPageShow(currentTab);
                    // On the very first selection previousTab is -1, so only the show event goes
                    // out.
                    dispatchPageHide(previousTab);
                } else {
                    iconView.setImageDrawable(ContextCompat.getDrawable(this, unselectedIcons[i]));
                    titleView.setTextColor(ContextCompat.getColor(this, R.color.grey));
                    hideFragment(transaction, fragments[i]);
                }
            }
        }

        // Allows the commit even after state has been saved, since the posted initial selectTab
        // can run late in the lifecycle.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair a show or hide event for the current tab, so the visible
        // Triver page sees the activity going to and from the foreground.
        dispatchPageShow(currentTab);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchPageHide(currentTab);
    }

    private void dispatchPageShow(int currentTab) {
        if (currentTab != -1 && currentTab < fragments.length) {
            Fragment fragment = fragments[currentTab];
            if (fragment instanceof TriverFragment) {
                dispatchTriverEvent((TriverFragment) fragment, "thPageShow", null);
            }
        }
    }

    private void dispatchPageHide(int currentTab) {
        if (currentTab != -1 && currentTab < fragments.length) {
            Fragment fragment = fragments[currentTab];
            if (fragment instanceof TriverFragment) {
                dispatchTriverEvent((TriverFragment) fragment, "thPageHide", null);
            }
        }
    }

    /**
     * Creates one PageEventSender per fragment on first use, and only once the fragment's App is
     * available. Until then the event is dropped, and creation is tried again on the next
     * dispatch.
     */
    private void dispatchTriverEvent(TriverFragment fragment, String name, JSONObject param) {
        PageEventSender eventSender = eventSenders.get(fragment);
        if (eventSender == null) {
            App app = fragment.getApp();
            if (app != null) {
                eventSender = new PageEventSender(app);
                eventSenders.put(fragment, eventSender);
            }
        }

        if (eventSender != null) {
            eventSender.sendEvent(name, param);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the maps and the loader releases their references to fragments that will not be
        // reused after this activity ends.
        eventSenders.clear();
        fragmentAdded.clear();
        TabFragmentLoader.clear();
    }

    private void showOrAddFragment(FragmentTransaction transaction, Fragment fragment, String tag) {
        try {
            // A get of null is unboxed only after the null check, so an unknown fragment counts as
            // not yet added.
            boolean added = fragmentAdded.get(fragment) == null ? false : fragmentAdded.get(fragment);
            if (fragment != null) {
                if (!added) {
                    // The tag is the tab position as a string, e.g. "2".
                    transaction.add(R.id.fragment_container, fragment, tag);
                    fragmentAdded.put(fragment, true);
                } else {
                    transaction.show(fragment);
                }
            }
        } catch (Exception e) {

        }
    }

    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        try {
            boolean added = fragmentAdded.get(fragment) == null ? false : fragmentAdded.get(fragment);
            // A fragment that has never been added is left alone, since hiding it would do
            // nothing.
            if (fragment != null && added) {
                transaction.hide(fragment);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Every Triver fragment is notified, not just the visible one.
        for (Fragment fragment : fragments) {
            if (fragment instanceof TriverFragment) {
                ((TriverFragment) fragment).onUserLeaveHint();
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TriverFragment) {
                ((TriverFragment) fragment).onUserInteraction();
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the TabLayout's own selected position rather than the currentTab field. The visible
        // Triver fragment gets the key first, and the activity's default handling runs only if the
        // fragment does not consume it.
        int currentTab = tabLayout.getSelectedTabPosition();
        if (currentTab >= 0 && currentTab < fragments.length) {
            Fragment fragment = fragments[currentTab];
            if (fragment instanceof TriverFragment && ((TriverFragment) fragment).onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
