/*
 * Builds and drives a mini-app title bar around a TRiverTitleView: it fills the view with left,
 * center and right actions and applies the attached page's style, including title, logo, colors,
 * transparency and status-bar style. The view either comes from a host layout or is created here
 * and wrapped in a new FrameLayout container, and both paths add the default actions through
 * initActions. attachPage stores the shared config field that most other methods read; it binds
 * the actions, chooses menu items for home or inner pages, then applies the style. The listeners
 * and tasks in this package keep a reference to the presenter and read its config, context,
 * titleView and handler when they run.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.model.SessionParams;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ICustomOptionMenuAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.IOptionMenuAction;
import com.alibaba.triver.kit.api.widget.action.IRoundBackAction;
import com.alibaba.triver.kit.widget.action.BackHomeAction;
import com.alibaba.triver.kit.widget.action.FavorMenuAction;
import com.alibaba.triver.kit.widget.action.HomeTitleAction;
import com.alibaba.triver.kit.widget.action.MenuAction;
import com.alibaba.triver.kit.widget.action.MoreMenuAction;
import com.alibaba.triver.kit.widget.action.RoundBackAction;
import com.alibaba.triver.kit.widget.action.PageTitleAction;
import com.alibaba.triver.utils.CommonUtils;

import java.util.Map;

import unnamed.AppPageContext;
import unnamed.INavigationBar;
import unnamed.ITitleBar;
import unnamed.PageUtils;
import unnamed.R;
import unnamed.StatusBarUtils;
import unnamed.TitleBarAction;
import unnamed.WindmillFavorAnimUtils;

public class TitleBarPresenter implements ITitleBar, INavigationBar {

    protected Context context;
    /**
     * Page context assigned in attachPage and null before that call; methods that dereference it
     * without a check require a page to be attached first.
     */
    protected AppPageContext config;
    protected TRiverTitleView titleView;
    /**
     * Transparency as last decided by setTransparent, which may differ from the argument it was
     * given; isTransparent returns this value.
     */
    protected boolean transparent;
    /**
     * Root view returned by getContentView; setTransparent sets its background to one of the
     * title-bar backdrop drawables.
     */
    protected FrameLayout container;

    /**
     * Bound to the main looper so that work run on an executor, such as AuthorizeCheckTask, can
     * post its view changes back to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The host must be a FrameLayout containing triver_title_bar_view. All four action groups are
     * cleared before initActions, so the bar starts with only the default actions.
     */
    public TitleBarPresenter(View host) {
        this.container = (FrameLayout) host;
        this.titleView = (TRiverTitleView) host.findViewById(R.id.triver_title_bar_view);
        this.context = container.getContext();
        titleView.clearLeftActions();
        titleView.clearCenterActions();
        titleView.clearExtraActions();
        titleView.clearRightActions();
        initActions();
    }

    /**
     * Creates its own title view. createContainer must run before the dark-mode step because that
     * step needs the container, and in dark mode force-dark is disabled on the new container.
     */
    public TitleBarPresenter(Context context) {
        this.context = context;
        this.titleView = new TRiverTitleView(context);

        initActions();
        createContainer();
        if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
            RVProxy.get(IDarkModeProxy.class).disableForceDark(container);
        }
    }

    private void createContainer() {
        // The title view is detached from any earlier parent first, because addView throws when
        // the child already has a parent.
        if (titleView.getParent() != null) {
            ((ViewGroup)titleView.getParent()).removeView(titleView);
        }
        container = new FrameLayout(context);
        container.setId(R.id.triver_title_bar_view_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(titleView);
    }

    /**
     * Adds the actions every bar starts with: the more-menu on the right and, for push-opened
     * activities, a round back button on the left. Called from both constructors and from
     * reattachPage after the actions are cleared.
     */
    protected void initActions() {
        final TRiverTitleView titleBar = titleView;
        //init default actions
        MoreMenuAction moreMenuAction = new MoreMenuAction(titleBar);
        titleBar.addRightAction(moreMenuAction);
        if (isWmlPush()) {
            titleView.addLeftAction(new RoundBackAction());
        }
    }

    /**
     * True only when the context is an Activity whose intent carries _wml_push_in set to true. Any
     * other context gives false.
     */
    private boolean isWmlPush() {
        return context instanceof Activity
                ? ((Activity)context).getIntent().getBooleanExtra("_wml_push_in", false)
                : false;
    }

    /**
     * Every condition must hold: the group_windmill_common config group is non-empty, its
     * favor_enable value is the string "true", the app supports favor, and the page is a pub page.
     * config must already be set.
     */
    private boolean isFavorEnabled() {
        Map<String, String> commonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        return commonConfigs != null
                && !commonConfigs.isEmpty()
                && TextUtils.equals(commonConfigs.get("favor_enable"), "true")
                && config.getApp().supportsFavor()
                && config.isPubPage(); // show favor
    }

    @Override
    public void attachPage(AppPageContext pageContext) {
        // config is assigned first because configureMenu and applyConfig read the field rather
        // than the parameter.
        this.config = pageContext;
        // Binds the actions already on the bar, which are the defaults from initActions; actions
        // created in configureMenu are bound one by one there.
        for (TitleBarAction action : titleView.getActions()) {
            action.bindPage(pageContext);
        }

        titleView.bindPage(pageContext);

        configureMenu(pageContext);

        applyConfig();
    }

    /**
     * A home page that was not push-opened gets a HomeTitleAction plus share and about menu items,
     * and a favor button when isFavorEnabled holds; otherwise the home title is not centered.
     * Other pages get a round back button when they can go back and were not push-opened, followed
     * by one of four menu setups.
     */
    protected void configureMenu(AppPageContext pageContext) {
        if (pageContext.isHomePage() && !isWmlPush()) {
            HomeTitleAction homeTitleAction = new HomeTitleAction();
            homeTitleAction.bindPage(pageContext);
            titleView.addLeftAction(homeTitleAction);
            // The result is used without a null check, so an IMenuAction must already be on the
            // bar.
            IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
            menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);

            boolean showFavor = isFavorEnabled();
            if (showFavor) {
                FavorMenuAction favorMenuAction = new FavorMenuAction(pageContext);
                titleView.addRightAction(favorMenuAction);
            } else {
                homeTitleAction.setCenterTitle(false);
            }
        } else {
            // Created and bound for every inner page, but added to the bar at action index 2 only
            // in some of the branches below.
            PageTitleAction goHomePageAction = new PageTitleAction();
            goHomePageAction.bindPage(pageContext);

            if (pageContext.canGoBack() && !isWmlPush()) {
                RoundBackAction backHomeAction = new RoundBackAction();
                backHomeAction.bindPage(pageContext);
                titleView.addLeftAction(backHomeAction);
            }

            IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            // Pages that need an authorize setting skip the home, share and about items. Unless
            // the check is disabled, AuthorizeCheckTask runs on the NORMAL executor and posts the
            // item back through the handler, so the item can appear after attachPage has returned.
            if (PageUtils.needsAuthorizeSetting(config.getPage())) {
                if (!CommonUtils.isAuthorizeCheckDisabled()) {
                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new AuthorizeCheckTask(this, menuAction));
                }
            } else if (PageUtils.needsHomeEntry(config.getPage())) {
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                titleView.addActionAt(goHomePageAction, 2);
            } else if (!pageContext.canGoBack()) {
                menuAction.clearMenus();
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                if (pageContext.getTitleBarStyle() != null && pageContext.getTitleBarStyle().customizable) {
                    titleView.addActionAt(goHomePageAction, 2);
                }
            } else {
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                if (pageContext.getTitleBarStyle() != null && pageContext.getTitleBarStyle().customizable) {
                    titleView.addActionAt(goHomePageAction, 2);
                }
            }
        }
    }

    /**
     * Applies the page style in a fixed order: listeners, app name and logo, text style, page
     * title, option-menu visibility, tag, background, transparency, then a session-provided
     * button. setTransparent runs after updateTitleStyle because it can overwrite the bar color on
     * transparent home pages.
     */
    private void applyConfig() {
        titleView.setOnCloseClickListener(new CloseClickListener(this));
        titleView.setOnBackClickListener(new BackClickListener(this));
        if (config.getApp() != null) {
            titleView.setTitle(config.getApp().getAppName());
            titleView.setLogo(config.getApp().getAppLogo());
        }
        String style = null;
        if (config != null && config.getTitleBarStyle() != null) {
            style = config.getTitleBarStyle().style;
            // In dark mode a requested "dark" style is replaced by "light"; any other value passes
            // through unchanged.
            if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
                if (TextUtils.equals(style, "dark")) {
                    style = "light";
                }
            }
            // Status-bar dark style is enabled only when the resulting style equals "dark". The
            // cast requires the title view to have an Activity context.
            StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), TextUtils.equals("dark", style));
            titleView.setStyle(style);
        }
        else {
            // Without a style, status-bar dark style is turned off and the view receives a null
            // style.
            StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), false);
            titleView.setStyle(style);
        }

        // A configured page title replaces the app name set above, except on the home page, which
        // keeps the app name.
        if (config.getTitleBarStyle() != null && config.getTitleBarStyle().title != null && !config.isHomePage()) {
            titleView.setTitle(config.getTitleBarStyle().title);
        }
        // Option-menu visibility is applied only on non-pub pages or when the app type is "13";
        // otherwise these actions keep their current visibility.
        if (!config.isPubPage() || (config.getApp() != null && "13".equals(config.getApp().getAppType()))) {
            final IOptionMenuAction optionsMenuAction = titleView.getAction(IOptionMenuAction.class);
            if (optionsMenuAction != null) {
                // Hidden unless the style sets showOptionMenu, so a missing style also hides it.
                optionsMenuAction.setVisibility(config.getTitleBarStyle() != null && config.getTitleBarStyle().showOptionMenu ? View.VISIBLE : View.GONE);
            }

            final ICustomOptionMenuAction customOptionMenuAction =
                titleView.getAction(ICustomOptionMenuAction.class);
            if (customOptionMenuAction != null) {
                // showCustomOptionMenu is a nullable Boolean. A null value, or no style at all,
                // leaves the custom menu visible, while an explicit value decides: false gives
                // GONE and true gives VISIBLE.
                if (config.getTitleBarStyle() != null && config.getTitleBarStyle().showCustomOptionMenu != null) {
                    customOptionMenuAction.setVisibility(config.getTitleBarStyle() != null && config.getTitleBarStyle().showCustomOptionMenu.booleanValue() ? View.VISIBLE : View.GONE);
                } else {
                    customOptionMenuAction.setVisibility(View.VISIBLE);
                }
            }
        }
        titleView.setTag(config.getTitleBarStyle() != null ? config.getTitleBarStyle().tag :null );
        updateTitleStyle();
        setTransparent(config.getTitleBarStyle() != null ? config.getTitleBarStyle().transparent : false);

        // Session parameters stored on the app can add one extra button; their title is used as
        // the button id that addTitleButton matches.
        SessionParams sessionParams = config.getApp() != null ? config.getApp().getData(SessionParams.class) : null;
        if (sessionParams != null) {
            addTitleButton(sessionParams.getTitle(), sessionParams.getExtras());
        }
    }

    /**
     * A non-empty backgroundImage wins and is loaded asynchronously; otherwise backgroundColor is
     * applied. In dark mode a color whose parsed value equals Color.WHITE is replaced by
     * "#000000". Both setters below still apply their own page guard.
     */
    private void updateTitleStyle() {
        String backgroundColor = null;
        String backgroundImage = null;
        if (config.getTitleBarStyle() != null) {
            backgroundColor = config.getTitleBarStyle().backgroundColor;
            backgroundImage = config.getTitleBarStyle().backgroundImage;
            if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
                int flag = WindmillFavorAnimUtils.parseColor(backgroundColor);
                if (flag == Color.WHITE) {
                    backgroundColor = "#000000";
                }
            }
        }

        if (TextUtils.isEmpty(backgroundImage)) {
            setTitleBarBgColor(backgroundColor);
        } else {
            setTitleBarBgImage(backgroundImage);
        }
    }

    /**
     * Handles only the ids "share", "cart" and "service". Each adds a text button to a right-side
     * MenuAction, which is created on first use so later buttons share it. Returns false with no
     * change for any other id, before a page is attached, or on the home page.
     */
    @Override
    public boolean addTitleButton(String btnId, Map<String, Object> extraData) {
        if (config == null || config.isHomePage()) {
            return false;
        }

        if (TextUtils.equals(btnId, "share")) {
            MenuAction menuAction = this.titleView.getAction(MenuAction.class);
            if (menuAction == null) {
                menuAction = new MenuAction();
                titleView.addRightAction(menuAction);
            }
            menuAction.addButton(R.string.triver_share, new ShareClickListener(this));
            return true;
        } else if (TextUtils.equals(btnId, "cart")) {
            MenuAction menuAction = this.titleView.getAction(MenuAction.class);
            if (menuAction == null) {
                menuAction = new MenuAction();
                titleView.addRightAction(menuAction);
            }
            menuAction.addButton(R.string.triver_cart, new CartClickListener(this, extraData));
            return true;
        } else if (TextUtils.equals(btnId, "service")) {
            MenuAction menuAction = this.titleView.getAction(MenuAction.class);
            if (menuAction == null) {
                menuAction = new MenuAction();
                titleView.addRightAction(menuAction);
            }
            menuAction.addButton(R.string.triver_service, new ServiceClickListener(this, extraData));
            return true;
        }
        return false;
    }

    /**
     * On pub pages this returns false and leaves the title unchanged; otherwise the first argument
     * becomes the title.
     */
    @Override
    public boolean setTitle(String url, String subtitle, String iconType, String iconUrl) {
        if (config.isPubPage()) {
            return false;
        }
        titleView.setTitle(url);
        return true;
    }

    /**
     * A null text returns false before config is read, and pub pages also return false.
     */
    @Override
    public boolean setTitleWithDrawable(String text, String url, Drawable drawable, String value) {
        if (text == null) {
            return false;
        }
        if (config.isPubPage()) {
            return false;
        }
        titleView.setTitle(text);
        return true;
    }

    /**
     * Background changes apply only before a page is attached, on the home page, or when the style
     * is customizable; other pages keep their background. The image is loaded through the image
     * proxy with options.width 1 and applied by TitleBarImageCallback.
     */
    @Override
    public void setTitleBarBgImage(String imageUrl) {
        if (config == null || config.isHomePage() || (config.getTitleBarStyle() != null && config.getTitleBarStyle().customizable)) {
            IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
            options.width = 1;
            RVProxy.get(IImageProxy.class).loadImage(imageUrl, options, new TitleBarImageCallback(this));
        }
    }

    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {
        if (config == null || config.isHomePage() || (config.getTitleBarStyle() != null && config.getTitleBarStyle().customizable)) {
            this.titleView.setTitleBarBgDrawable(drawable);
        }
    }

    /**
     * Uses the same guard as the image setter. An empty or null color falls back to "#111111"
     * before it is parsed.
     */
    @Override
    public void setTitleBarBgColor(String color) {
        if (config == null || config.isHomePage() || (config.getTitleBarStyle() != null && config.getTitleBarStyle().customizable)) {
            color = TextUtils.isEmpty(color) ? "#111111" : color;
            this.titleView.setTitleBarBgColor(WindmillFavorAnimUtils.parseColor(color));
        }
    }

    @Override
    public void refreshTitleStyle() {
        updateTitleStyle();
    }

    /**
     * Reapplies both the background and the transparency from the current style; refreshTitleStyle
     * redoes only the background.
     */
    @Override
    public void refresh() {
        updateTitleStyle();
        setTransparent(config.getTitleBarStyle() == null ? false : config.getTitleBarStyle().transparent);
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    /**
     * Always returns true; status-bar dark style follows whether styleColor equals "dark".
     */
    @Override
    public boolean setStyle(String styleColor) {
        StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), TextUtils.equals("dark", styleColor));

        titleView.setStyle(styleColor);
        return true;
    }

    /**
     * Gives the ARGB color only when the content background is a ColorDrawable, and 0 otherwise.
     * The int is widened with its sign, so opaque white comes back as -1.
     */
    @Override
    public long getBackgroundColor() {
        return titleView.getContentBgDrawable() instanceof ColorDrawable ? ((ColorDrawable)titleView.getContentBgDrawable()).getColor() : 0;
    }

    @Override
    public boolean setLogo(String scene) {
        titleView.setLogo(scene);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable drawable) {
        titleView.setLogo(drawable);
        return true;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public boolean setRightButtonDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setTitleImage(String url) {
        return false;
    }

    @Override
    public boolean setLeftButtonDrawable(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftButtonText(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setRightButtonText(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setLeftButtonIcon(String url, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean setRightButtonIcon(String url, View.OnClickListener listener) {
        return false;
    }

    @Override
    public void refreshActions() {
        titleView.refreshActions();
    }

    /**
     * On the home page the argument decides directly: true sets alpha 0 over a transparent
     * background, and false gives an opaque white bar. On other pages the bar becomes opaque only
     * when the style is customizable and the argument is false. Every other case forces
     * transparency, so an inner page with no style called with false still ends transparent.
     */
    @Override
    public boolean setTransparent(final boolean transparent) {
        if (config.isHomePage()) {
            this.transparent = transparent;
            // 只有为true时，才会进行透明化处理
            if (transparent) {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // 非透明时，设置titlebar的背景图片为白色
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
            }
        } else {
            if (config.getTitleBarStyle() != null && config.getTitleBarStyle().customizable && !transparent) {
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
                this.transparent = false;
            } else {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(Color.TRANSPARENT);
                this.transparent = true;
            }
        }

        // For a transparent bar the container gets a backdrop by style, and home pages with
        // neither backgroundColor nor titleBarColor get a default color. "light" uses the dark
        // backdrop and black. "dark" uses the light backdrop and white, or the dark backdrop and
        // black in dark mode. Any other style uses the dark backdrop and black.
        if (this.transparent) {
            if (config != null && config.getTitleBarStyle() != null && TextUtils.equals(config.getTitleBarStyle().style, "light")) {
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                // 没有配置背景色，设置默认值是黑色
                if (config.isHomePage() && TextUtils.isEmpty(config.getTitleBarStyle().backgroundColor) && TextUtils.isEmpty(config.getTitleBarStyle().titleBarColor)) {
                    setTitleBarBgColor("#000000");
                }
            } else if (config != null && config.getTitleBarStyle() != null && TextUtils.equals(config.getTitleBarStyle().style, "dark")) {
                if (RVProxy.get(IDarkModeProxy.class) != null && RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                    // In dark mode, on any page, an explicit backgroundColor that parses to white
                    // is replaced by black, as long as no titleBarColor is set.
                    if (!TextUtils.isEmpty(config.getTitleBarStyle().backgroundColor)
                            && TextUtils.isEmpty(config.getTitleBarStyle().titleBarColor)
                            && WindmillFavorAnimUtils.parseColor(config.getTitleBarStyle().backgroundColor) == Color.WHITE) {
                        setTitleBarBgColor("#000000");
                    } else if (config.isHomePage()
                            && TextUtils.isEmpty(config.getTitleBarStyle().backgroundColor)
                            && TextUtils.isEmpty(config.getTitleBarStyle().titleBarColor)) {
                        // 没有配置背景色，设置默认值是黑色
                        setTitleBarBgColor("#000000");
                    }
                } else {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_light);
                    // 没有配置背景色，设置默认值是白色
                    if (config.isHomePage() && TextUtils.isEmpty(config.getTitleBarStyle().backgroundColor) && TextUtils.isEmpty(config.getTitleBarStyle().titleBarColor)) {
                        setTitleBarBgColor("#FFFFFF");
                    }
                }
            } else {
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                if (config.isHomePage() && config.getTitleBarStyle() != null && TextUtils.isEmpty(config.getTitleBarStyle().backgroundColor) && TextUtils.isEmpty(config.getTitleBarStyle().titleBarColor)) {
                    // 没有配置背景色，设置默认值是黑色
                    setTitleBarBgColor("#000000");
                }
            }
        }
        return true;
    }

    /**
     * Alpha changes only while the view background is a ColorDrawable equal to Color.TRANSPARENT,
     * as setTransparent leaves it; opaque backgrounds keep full alpha. Returns true in every case.
     */
    @Override
    public boolean setTitleBarAlpha(int alpha) {
        if (titleView.getBackground() instanceof ColorDrawable) {
            int color = ((ColorDrawable) titleView.getBackground()).getColor();
            if (color == Color.TRANSPARENT) {
                titleView.setTitleBarAlpha(alpha);
            }
            return true;
        }
        return true;
    }

    @Override
    public boolean hideLoading() {
        return false;
    }

    @Override
    public boolean hideNavigationBar(NavigatorBarAnimType anim) {
        return false;
    }

    @Override
    public boolean showNavigationBar(NavigatorBarAnimType anim) {
        return false;
    }

    /**
     * Acts only on an attached, non-home page that cannot go back. It removes any round back
     * button and shows a BackHomeAction, reusing an existing one so repeated calls do not stack
     * buttons. Returns false otherwise.
     */
    @Override
    public boolean showBackHome() {
        if (config != null && !config.isHomePage() && !config.canGoBack()) {
            IRoundBackAction roundBackAction = titleView.getAction(IRoundBackAction.class);
            if (roundBackAction != null) {
                titleView.removeAction((TitleBarAction) roundBackAction);
            }
            BackHomeAction backHomeAction = titleView.getAction(BackHomeAction.class);
            if (backHomeAction == null) {
                backHomeAction = new BackHomeAction();
                backHomeAction.bindPage(config);
                titleView.addLeftAction(backHomeAction);
            }
            backHomeAction.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void resumeActions() {
        titleView.resumeActions();
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public View getContentView() {
        return container;
    }

    @Override
    public void clearLeftActions() {
        if (titleView != null) {
            titleView.clearLeftActions();
        }
    }

    @Override
    public void clearRightActions() {
        if (titleView != null) {
            titleView.clearRightActions();
        }
    }

    @Override
    public void clearExtraActions() {
        if (titleView != null) {
            titleView.clearExtraActions();
        }
    }

    @Override
    public void clearCenterActions() {
        if (titleView != null) {
            titleView.clearCenterActions();
        }
    }

    /**
     * All four groups are cleared before initActions so the default actions are not added twice,
     * then the full attach runs for the new page.
     */
    @Override
    public void reattachPage(AppPageContext pageContext) {
        clearCenterActions();
        clearExtraActions();
        clearLeftActions();
        clearRightActions();
        initActions();
        attachPage(pageContext);
    }

    /**
     * Adds a favor action when favor_enable is "true" in the common config and the page is a pub
     * page. Unlike isFavorEnabled, it does not check whether the app itself supports favor.
     */
    @Override
    public void showFavorAction() {
        Map<String, String> commonConfigs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        if (commonConfigs != null && !commonConfigs.isEmpty() && config != null) {
            boolean showFavor = TextUtils.equals(commonConfigs.get("favor_enable"), "true");
            if (showFavor && config.isPubPage()) {
                FavorMenuAction favorMenuAction = new FavorMenuAction(config);
                titleView.addRightAction(favorMenuAction);
            }
        }
    }

    @Override
    public <T> T getAction(Class<T> cls) {
        if (titleView != null) {
            return titleView.getAction(cls);
        }
        return null;
    }

    @Override
    public void removeAction(TitleBarAction action) {
        if (titleView != null) {
            titleView.removeAction(action);
        }
    }

    @Override
    public boolean setNavigationStyle(String style) {
        return false;
    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public boolean showLoading() {
        return false;
    }

    @Override
    public boolean showHomeButton() {
        return false;
    }

    @Override
    public void pauseActions() {
        if (titleView != null) {
            titleView.pauseActions();
        }
    }

    /**
     * Reads transparentTitle from the page's start params. On the home page the value "always" is
     * reported as "auto"; other values, and all values on other pages, pass through unchanged.
     */
    @Override
    public String getTransparentTitle() {
        String navigationStyle = BundleUtils.getString(config.getStartParams(), "transparentTitle");
        if (config.isHomePage() && TextUtils.equals(navigationStyle, "always")) {
            return "auto";
        } else {
            return navigationStyle;
        }
    }
}
