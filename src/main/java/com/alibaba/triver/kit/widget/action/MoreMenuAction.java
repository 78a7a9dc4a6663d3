/*
 * Runs the title bar's menu-and-close capsule. On the first getView it inflates the layout, wires
 * both buttons to helper listeners, widens their touch areas after layout, seeds menuBuilder with
 * a feedback item and registers a local broadcast receiver for location start and end. Each tap on
 * the menu button builds a fresh PriMenu from menuBuilder plus custom items from the app's
 * ParamHolder, and handleMenuItem routes the chosen item. Call order matters: getView must run
 * before onResume or onPause, which use the stored context, and setPageContext must run before a
 * menu is built.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.ParamHolder;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.widget.action.ICloseAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.impl.ITriverTitleBarProxy;

import java.util.HashMap;
import java.util.Map;

import unnamed.MiniAppInstance;
import unnamed.AppPageContext;
import unnamed.PageUtils;
import unnamed.R;
import unnamed.TitleBarView;
import unnamed.WindmillFavorAnimUtils;

/**
 * more-menu
 */
public class MoreMenuAction extends BaseTitleAction implements IMenuAction, ICloseAction, PriMenu.MenuItemClickListener {
    private static final String TAG = "PriCloseMoreAction";

    // 开启定位动画的类型
    private static final String ACTION_LOCATION_START = "location_broadcast_start";
    // 关闭定位动画的类型
    private static final String ACTION_LOCATION_END = "location_broadcast_end";
    /**
     * App ids whose menu button should show the location icon. onResume and applyTheme only check
     * for a non-null value under the current app id. The map is static, so every instance in the
     * process shares it.
     */
    static Map<String, Boolean> locationAppIds = new HashMap<>();
    /**
     * closeButton, menuButton, closeDiv, closeListener and currentTheme are package-visible
     * because the helper listeners and runnables read them directly. The views stay null until the
     * first getView.
     */
    ImageView closeButton;
    ImageView menuButton;
    RelativeLayout closeDiv;
    View.OnClickListener closeListener;
    /**
     * Last theme passed to applyTheme, or null before the first call. The location animation code
     * reads it to choose dark or light icons.
     */
    String currentTheme;
    /**
     * Most recent menu from buildMenu; dismissMenu and handleMenuItem close it. Every showMenu
     * replaces it with a new instance.
     */
    protected PriMenu menu;
    protected Context context;
    protected PriMenu.Builder menuBuilder;
    protected AppPageContext session;
    protected  TitleBarView serviceLocator;
    private View rootView;
    private View menuDivider;
    private boolean dismissed;
    /**
     * Callbacks for custom items, keyed by title. A second item with the same title replaces the
     * first one's callback.
     */
    private Map<String, IMenuAction.MenuSelectCallback> customMenuActions = new HashMap<String, IMenuAction.MenuSelectCallback>();
    private BroadcastReceiver locationReceiver = new LocationReceiver(this);

    /**
     * Uses the builder from ITriverTitleBarProxy when that proxy is registered and returns one;
     * otherwise it uses a default PriMenu.Builder. Either way, menuBuilder is non-null once
     * construction ends.
     */
    public MoreMenuAction(TitleBarView serviceLocator) {
        if (RVProxy.get(ITriverTitleBarProxy.class)  != null) {
            menuBuilder = RVProxy.get(ITriverTitleBarProxy.class).getPriMenuBuilder();
        }
        if (menuBuilder == null) {
            menuBuilder = new PriMenu.Builder();
        }
        this.serviceLocator = serviceLocator;
    }

    @Override
    public View getView(Context context) {
        // Stored on every call, even when the cached rootView is returned. A later call can
        // therefore change the context used by showMenu and by receiver registration.
        this.context = context;
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_close_more_div, null);
            LinearLayout.LayoutParams mmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(mmParams);
            closeDiv = (RelativeLayout) rootView.findViewById(R.id.more_close_div);
            closeDiv.setBackgroundResource(R.drawable.triver_round_horizon_border_more);
            closeButton = (ImageView) closeDiv.findViewById(R.id.right_close);
            menuButton = (ImageView) closeDiv.findViewById(R.id.menu);
            menuDivider = closeDiv.findViewById(R.id.menu_divider);

            menuButton.setOnClickListener(new MoreMenuClickListener(this));
            closeButton.setOnClickListener(new CloseButtonClickListener(this));

            // Added only on the first call, since it sits inside the rootView check. The builder
            // then reports clicks back to onItemClick.
            menuBuilder.addCommonIconItem("我要反馈", R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);
            menuBuilder.setItemClickListener(this);

            //监听正在使用位置的信号
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_LOCATION_START);
            intentFilter.addAction(ACTION_LOCATION_END);
            LocalBroadcastManager.getInstance(this.context).registerReceiver(locationReceiver, intentFilter);

            // Posted rather than run now, so the hit rectangles are read after the buttons have
            // been laid out.
            closeButton.post(new CloseHitAreaRunnable(this));
            menuButton.post(new MenuHitAreaRunnable(this));
        }
        return rootView;
    }

    /**
     * Registers the receiver again. If the current app id is in locationAppIds, it also restarts
     * the blinking location icon that onPause wound down.
     */
    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_LOCATION_START);
        intentFilter.addAction(ACTION_LOCATION_END);
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, intentFilter);
        if (session != null) {
            if (MoreMenuAction.locationAppIds.get(session.getAppWrapper().getAppId()) != null) {
                startLocationAnimation();
            }
        }
    }

    /**
     * Lets the location animation end through LocationAnimationListener rather than stopping it at
     * once, then stops listening for location broadcasts until onResume.
     */
    @Override
    public void onPause() {
        stopLocationAnimation();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
    }
    //开启动画
    final void startLocationAnimation() {
        // Fades the location icon from opaque to transparent over 400 ms and back, without end, so
        // one full blink takes 800 ms. Before getView creates menuButton, this does nothing.
        if (menuButton != null) {
            menuButton.setImageResource(isDarkTheme(currentTheme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            menuButton.startAnimation(alphaAnimation);
        }
    }

    //停止动画
    final void stopLocationAnimation() {
        // Does not stop the animation here. It attaches a listener that clears the animation two
        // repeats later and restores the more-menu icon. If no animation is running, nothing
        // changes.
        if (menuButton != null) {
            Animation animation = menuButton.getAnimation();
            if (animation != null) {
                animation.setAnimationListener(new LocationAnimationListener(this));
            }
        }
    }

    /**
     * The theme is recorded even before the views exist, but drawables are swapped only once
     * closeDiv has been inflated. A theme applied before getView leaves the background that
     * getView sets.
     */
    @Override
    public void applyTheme(String theme) {
        currentTheme = theme;
        if (closeDiv != null) {

            closeDiv.setBackgroundResource(isDarkTheme(currentTheme) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            // ARGB colors with alpha 0x14, that is 20 of 255 or about 8 percent: faint black for
            // dark themes and faint white otherwise.
            menuDivider.setBackgroundColor(Color.parseColor(isDarkTheme(currentTheme) ? "#14000000" : "#14ffffff"));
            closeButton.setImageResource(isDarkTheme(currentTheme) ? R.drawable.triver_miniapp_bar_close_dark : R.drawable.triver_miniapp_bar_close_light);
            if (menuButton != null) {
                // Keeps the location icon while the app is in locationAppIds, so a theme change
                // does not switch it back to the more icon.
                if (session != null && MoreMenuAction.locationAppIds.get(session.getAppWrapper().getAppId()) != null) {
                    menuButton.setImageResource(isDarkTheme(currentTheme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
                } else {
                    menuButton.setImageResource(isDarkTheme(currentTheme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                }
            }
        }
    }

    @Override
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    @Override
    public void addMenuItem(IMenuAction.MENU_TYPE menuType) {
        // Maps each supported type to its label and icon. Null, and any type not listed here such
        // as CUSTOM, adds nothing.
        if(menuType == null) {
            //缺省值直接忽略
            return;
        }
        if (menuType == IMenuAction.MENU_TYPE.ABOUT) {
            menuBuilder.addCommonIconItem("关于", R.drawable.triver_miniapp_primenu_about, menuType);
        } else if (menuType == IMenuAction.MENU_TYPE.HOME) {
            // HOME reads the session, so setPageContext must have run first. The frame template
            // type chooses one of two home icons.
            if (FrameType.isPriToolName(session.getAppWrapper().getFrameTempType())) {
                menuBuilder.addCommonIconItem("返回首页", R.drawable.triver_miniapp_primenu_home, menuType);
            } else {
                menuBuilder.addCommonIconItem("返回首页", R.drawable.triver_miniapp_primenu_home_normal, menuType);
            }
        } else if (menuType == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING) {
            menuBuilder.addCommonIconItem("授权设置", R.drawable.triver_miniapp_primenu_auth, menuType);
        } else if (menuType == IMenuAction.MENU_TYPE.COMPLAINTS) {
            menuBuilder.addCommonIconItem("我要反馈", R.drawable.triver_miniapp_primenu_feedback, menuType);
        } else if (menuType == IMenuAction.MENU_TYPE.SHARE) {
            menuBuilder.addCommonIconItem("分享", R.drawable.triver_miniapp_primenu_share, menuType);
        }
    }

    @Override
    public void removeMenuItem(IMenuAction.MENU_TYPE menuType) {
        if(menuType == null) {
            //缺省值直接忽略
            return;
        }
        menuBuilder.removeCommonItem(menuType);
    }


    public void markDismissed() {
        this.dismissed = true;
    }

    @Override
    public void refresh() {

    }

    /** Drops every item (common and custom); the menu is built again from the items added next. */
    @Override
    public void clear() {
        menuBuilder.commonItems.clear();
        menuBuilder.customItems.clear();
        customMenuActions.clear();
    }

    /** Shows the menu and close buttons. */
    @Override
    public void show() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addMenuItemWithLink(String title, String iconUrl, IMenuAction.MenuSelectCallback menuItemListener) {
        menuBuilder.addCommonUrlItem(title, iconUrl, IMenuAction.MENU_TYPE.CUSTOM);
        if (!TextUtils.isEmpty(title) && menuItemListener != null) {
            customMenuActions.put(title, menuItemListener);
        }
    }

    @Override
    public void addMenuItemWithIcon(String resName, int resId, IMenuAction.MenuSelectCallback menuItemListener) {
        menuBuilder.addCommonIconItem(resName, resId, IMenuAction.MENU_TYPE.CUSTOM);
        if (!TextUtils.isEmpty(resName) && menuItemListener != null) {
            customMenuActions.put(resName, menuItemListener);
        }
    }

    /**
     * Builds a new menu on each call and shows it at the top of rootView. With a non-Activity
     * context, nothing is shown.
     */
    public void showMenu() {
        if (context instanceof Activity) {
            PriMenu menu = buildMenu();
            menu.showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    /**
     * Opens the about page with four query parameters: the app id, the frame template type, the
     * developer version and whether the original URL uses the new container. The version is an
     * empty string when there is no app info, and newContainer is "false" when there is no
     * original URL.
     */
    private void openAboutPage() {
        if (session != null  && session.getAppWrapper() != null) {
            MiniAppInstance app = session.getAppWrapper();
            AppModel appModel = app.getData(AppModel.class);
            String version = "";
            if (appModel != null && appModel.getAppInfoModel() != null) {
                version = appModel.getAppInfoModel().getDeveloperVersion();
            }
            Uri uri = Uri.parse(PageUtils.getAboutUrl()).buildUpon()
                    .appendQueryParameter("appId", app.getAppId())
                    .appendQueryParameter("newContainer", app.getOriUrl() == null ? "false" : String.valueOf(PageUtils.isNewContainer(Uri.parse(session.getAppWrapper().getOriUrl()))))
                    .appendQueryParameter("frameTempType", app.getFrameTempType())
                    .appendQueryParameter("developerVersion", version)
                    .build();
            app.openPage(uri.toString(), null);
        }
    }

    //收起菜单
    public void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    //客户自定义菜单
    private void applyCustomMenus(Map<String, Object> params) {
        // Null params do nothing. A "menuList" array replaces the custom items, and a missing key
        // keeps the previous ones. Any exception, such as a value that is not a JSONArray, is
        // logged and swallowed, and items added before the failure stay.
        if (params != null) {
            try {
                JSONArray menuList = (JSONArray) params.get("menuList");
                if (menuList != null) {
                    menuBuilder.clearCustomItems();
                    for (int i = 0; i < menuList.size(); i++) {
                        JSONObject jsonObject = menuList.getJSONObject(i);
                        menuBuilder.addCustomItem(jsonObject.getString("name"), jsonObject.getString("logo"),
                                jsonObject.getString("openUrl"), jsonObject.getString("eventName"), false);
                    }
                }
            } catch (Exception e) {
                RVLogger.e("PriCloseMoreAction", "PriAbsPageFrame", e);
            }
        }
    }

    /**
     * Refreshes custom items from the app's ParamHolder, then sets the app's name and logo as the
     * menu title and logo before building. setPageContext must have run, since the session is read
     * here without a check.
     */
    protected PriMenu buildMenu() {
        //客户自定义菜单
        ParamHolder paramHolder = session.getAppWrapper().getData(ParamHolder.class);
        if (paramHolder != null) {
            applyCustomMenus(paramHolder.getParams());
        }

        //系统默认菜单
        menuBuilder.setTitle(session.getAppWrapper().getName2());
        menuBuilder.setLogoUrl(session.getAppWrapper().getLogo2());
        menu = menuBuilder.build(context);
        return menu;
    }

    @Override
    public void onItemClick(PriMenu.MenuItem menuItem) {
        handleMenuItem(menuItem);
    }

    /**
     * Dispatches on the item type. Items with a non-empty link open it through IRouterProxy when
     * flag is set, and as a page of the app otherwise. CUSTOM items without a link call the
     * callback stored under their title. Items of an unlisted type without a link send an event
     * named by their subtitle to the render side. Afterwards the menu is dismissed if it is still
     * showing.
     */
    protected void handleMenuItem(PriMenu.MenuItem menuItem) {
        if (menuItem.type == IMenuAction.MENU_TYPE.COMPLAINTS) {
            RVProxy.get(IFeedbackProxy.class).openFeedback(context, session);
        } else if (menuItem.type == IMenuAction.MENU_TYPE.SHARE) {
            WindmillFavorAnimUtils.trackButtonClick(session, "Share", new Pair<String, String>("miniapp_object_type", "more"));
            notifyShare();
        } else if (menuItem.type == IMenuAction.MENU_TYPE.ABOUT) {
            //关于
            WindmillFavorAnimUtils.trackButtonClick(session, "About", new Pair<String, String>("miniapp_object_type", "more"));
            openAboutPage();
        } else if (menuItem.type == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING) {
            //授权设置
            Uri uri = Uri.parse(PageUtils.getAuthSettingUrl()).buildUpon()
                    .appendQueryParameter("appId", session.getAppWrapper().getAppId())
                    .appendQueryParameter("frameTempType", session.getAppWrapper().getFrameTempType())
                    .build();
            session.getAppWrapper().openPage(uri.toString(), null);
        } else if (menuItem.type == IMenuAction.MENU_TYPE.HOME) {
            session.getAppWrapper().popToHome();
        } else if (menuItem.type == IMenuAction.MENU_TYPE.CUSTOM) {
            //客户自定义菜单点击
            if (menuItem.link != null && menuItem.link.length() > 0) {
                if (menuItem.flag) {
                    RVProxy.get(IRouterProxy.class).openURL(context, session, menuItem.link, null);
                } else {
                    session.getAppWrapper().openPage(menuItem.link, null);
                }
            } else {
                IMenuAction.MenuSelectCallback listener = customMenuActions.get(menuItem.title);
                if (listener != null) {
                    listener.onSelected(menuItem.title);
                }
            }
        } else {
            if (menuItem.link != null && menuItem.link.length() > 0) {
                if (menuItem.flag) {
                    RVProxy.get(IRouterProxy.class).openURL(context, session, menuItem.link, null);
                } else {
                    session.getAppWrapper().openPage(menuItem.link, null);
                }
            } else {
                session.getAppWrapper().sendToRender(menuItem.subtitle, new JSONObject());
            }
        }

        if (menu != null) {
            if (menu.isShowing()) {
                menu.dismiss();
            }
        }
    }

    /**
     * For app ids that WindmillFavorAnimUtils.isWindmillAppId accepts, the feedback item is
     * removed from the builder. This affects only items already added, so it must come after the
     * first getView to drop the one getView adds.
     */
    @Override
    public void setPageContext(AppPageContext session) {
        this.session = session;
        if (this.session != null  && WindmillFavorAnimUtils.isWindmillAppId(this.session.getAppWrapper().getAppId())) {
            menuBuilder.removeCommonItem(MENU_TYPE.COMPLAINTS);
        }
    }

    public void notifyShare() {
        // Sends an "onShare" event with an empty payload to the render side. Without a page
        // context, nothing is sent.
        if (session != null) {
            session.getAppWrapper().sendToRender("onShare", new JSONObject());
        }
    }
}
