/*
 * A navigator bar that wraps a TRiverTitleView in a FrameLayout container, installs back and more
 * actions, and configures them from a bound AppPageContext. bindPage stores the page and binds
 * every existing action. It then builds title, badge and menu entries in applyMenuConfig, and
 * applies title, logo, status-bar style, background and transparency in applyTitleBarConfig. A
 * static set of app ids, shared by all instances, decides which sub pages get a badge; it is
 * updated on bind, appear and disappear. For special pages the authorization check runs on a
 * background executor and returns to the main thread through mainHandler.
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
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ITitleImageAction;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.BadgeAction;
import com.alibaba.triver.kit.widget.action.ImageAction;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.alibaba.triver.kit.widget.action.TitleAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.TitleBarAction;
import unnamed.AppPageContext;
import unnamed.NavigatorBar;
import unnamed.PageUtils;
import unnamed.R;
import unnamed.StatusBarUtils;
import unnamed.WindmillFavorAnimUtils;

public class TRiverNavigatorBar implements NavigatorBar {
    protected TRiverTitleView titleBar;
    protected AppPageContext pageConfig;
    protected Context context;
    /**
     * Last value passed to setTransparent; isTransparent reports it without reading the view.
     */
    protected boolean transparent;
    /**
     * Set on disappear to whether this page's app id was in shownPages, so onPageAppear can put
     * the id back.
     */
    protected boolean visitedBefore;

    private FrameLayout containerView;
    /**
     * Static, so one set is shared by every instance in the process, keyed by app id.
     * applyMenuConfig, onPageAppear and onPageDisappear add and remove ids in it.
     */
    protected static Set<String> shownPages = new HashSet<String>();
    /**
     * Bound to the main looper so that AuthorizeCheckRunnable, run on an executor thread, can post
     * its menu change back to the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public TRiverNavigatorBar(View view) {
        // The given view must be a FrameLayout that contains a TRiverTitleView with the title-bar
        // id; otherwise one of these casts throws ClassCastException.
        containerView = (FrameLayout)view;
        titleBar = (TRiverTitleView)view.findViewById(R.id.triver_title_bar_view);
        context = view.getContext();

        // Runs the found title view through create, start, pause and resume in that order before
        // any actions are installed.
        titleBar.onCreate();
        titleBar.onStart();
        titleBar.onPause();
        titleBar.onResume();
        initActions();
    }

    public TRiverNavigatorBar(Context context) {
        this.context = context;
        // Builds a fresh title view and then wraps it, so getContentView returns a container from
        // either constructor.
        titleBar = new TRiverTitleView(this.context);
        initActions();
        wrapInContainer();
    }

    private void wrapInContainer() {
        // An Android View may have only one parent, so any existing parent is detached first;
        // otherwise addView below would throw IllegalStateException.
        if (this.titleBar.getParent() != null) {
            ((ViewGroup)titleBar.getParent()).removeView(titleBar);
        }
        containerView = new FrameLayout(context);
        containerView.setId(R.id.triver_title_bar_view_container);
        containerView.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        containerView.addView(titleBar);
    }

    protected void initActions() {
        this.titleBar.addLeftAction(new BackAction());
        this.titleBar.addRightAction(new MoreAction(this.titleBar));
    }

    @Override
    public void bindPage(AppPageContext appPageContext) {
        // Stored first, because applyMenuConfig and applyTitleBarConfig both read this.pageConfig;
        // moving this assignment later would make them see the previous page or null.
        this.pageConfig = appPageContext;

        // Binds only the actions present now; the title and badge actions added later in
        // applyMenuConfig are bound one by one there.
        for (TitleBarAction action : this.titleBar.getActions()) {
            action.bindPage(appPageContext);
        }
        this.applyMenuConfig(appPageContext);
        this.applyTitleBarConfig();
    }

    protected void applyMenuConfig(AppPageContext appPageContext) {
        // A page that is not a sub page gets a title action, clears its app id from the shared
        // set, and always appends share and about to the menu.
        if (!appPageContext.isSubPage()) {
            TitleAction titleAction = new TitleAction(this.titleBar);
            titleAction.bindPage(appPageContext);
            this.titleBar.addLeftAction(titleAction);
            // Clearing the id here means a later tab-bar sub page of the same app gets no badge
            // until a non-tab-bar sub page adds the id again.
            this.shownPages.remove(appPageContext.getAppWrapper().getAppId());
            IMenuAction menuAction = this.titleBar.getAction(IMenuAction.class);
            menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
            menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);

        } else {
            // Any non-tab-bar sub page gets a badge and marks its app id. A tab-bar sub page gets
            // one only if the id is already marked. For example, with app "a" unmarked, a tab-bar
            // page gets no badge and the set is unchanged, while a plain sub page adds a badge and
            // marks "a".
            if (!appPageContext.isTabBarPage() || this.shownPages.contains(appPageContext.getAppWrapper().getAppId())) {
                this.shownPages.add(appPageContext.getAppWrapper().getAppId());
                BadgeAction badgeAction = new BadgeAction();
                this.titleBar.addLeftAction(badgeAction);
                badgeAction.bindPage(appPageContext);
            }
            IMenuAction menuAction = this.titleBar.getAction(IMenuAction.class);
            // The URI checks go in order: special page, normal page, non-tab-bar page, tab-bar
            // page; only the first match applies.
            if (PageUtils.isSpecialPage(this.pageConfig.getPageUri())) {
                // The needAuthorize check runs on the NORMAL executor, off the calling thread; any
                // authorize-setting entry is added later, on the main thread.
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new AuthorizeCheckRunnable(this, menuAction));

            } else if (PageUtils.isNormalPage(this.pageConfig.getPageUri())) {
                //do nothing
            } else if (!appPageContext.isTabBarPage()) {
                // Clearing first means this page's menu ends with only the share and about entries
                // added here.
                menuAction.clear();
                menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
            } else {
                // Tab-bar pages append share and about without clearing, keeping any entries
                // already present.
                menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
            }
        }

    }

    protected void applyTitleBarConfig() {
        // Close and back clicks go to listeners that hold this bar, so they read pageConfig at
        // click time rather than at bind time.
        this.titleBar.setOnCloseClickListener(new NavigatorBarCloseClickListener(this));
        this.titleBar.setOnBackClickListener(new HideKeyboardClickListener(this));
        if (this.pageConfig.getAppWrapper() != null) {
            // The app name and logo are set first; a non-null page-data title below overrides this
            // name.
            this.titleBar.setTitle(this.pageConfig.getAppWrapper().getName2());
            this.titleBar.setLogo(this.pageConfig.getAppWrapper().getLogo2());
        }
        if (this.pageConfig != null && this.pageConfig.getPageData() != null) {
            // The status-bar flag is false only for the exact style "light"; null, "dark" or any
            // other value passes true.
            StatusBarUtils.setLightStatusBar(getActivity(), !"light".equals(this.pageConfig.getPageData().style));
            this.titleBar.setStyle(this.pageConfig.getPageData().style);
        } else {
            // Without page data, the bar behaves as a non-light style and the title view gets a
            // null style.
            StatusBarUtils.setLightStatusBar(getActivity(), true);
            this.titleBar.setStyle(null);
        }
        if (this.pageConfig.getPageData() != null && this.pageConfig.getPageData().title != null) {
            this.titleBar.setTitle(this.pageConfig.getPageData().title);
        }
        if (this.pageConfig.getPageData() != null && !TextUtils.isEmpty(this.pageConfig.getPageData().iconUrl)) {
            // The icon URL is forwarded only when a title-image action is installed; otherwise it
            // is dropped.
            ITitleImageAction titleImageAction = getAction(ITitleImageAction.class);
            if (titleImageAction != null) {
                titleImageAction.setImageUrl(this.pageConfig.getPageData().iconUrl);
            }
        }
        if (this.pageConfig.getPageData() != null && !this.pageConfig.getPageData().animEnabled) { //有动画，就用默认的
            this.titleBar.setExitAnimType(NavigatorBarAnimType.NULL);
        }

        // Transparency is applied last because the colour path in applyTitle resets alpha to 255.
        // Applying it afterwards lets a transparent page end at alpha 0.
        applyTitle();

        this.setTransparent(this.pageConfig.getPageData() == null ? false : this.pageConfig.getPageData().transparent);
    }

    private void applyTitle() {
        // A non-empty background image takes precedence over the colour. With no page data, both
        // are null, so setTitleBarBgColor(null) runs; an empty image string also falls back to the
        // colour.
        TitleBarStyle titleBarStyle = this.pageConfig.getPageData();
        String titlebarColor = titleBarStyle != null ? this.pageConfig.getPageData().backgroundColor : null;
        String imageUrl = titleBarStyle != null ? this.pageConfig.getPageData().backgroundImage : null;
        if (TextUtils.isEmpty(imageUrl)) {
            this.setTitleBarBgColor(titlebarColor);
        } else {
            this.setTitleBarBgImage(imageUrl);
        }

    }

    @Override
    public boolean addTextButton(String title, View.OnClickListener listener) {
        // Reuses the ImageAction found by type, or creates one and adds it on the right. The title
        // string is then handed to setImageUrl along with the wrapping listener, and the call
        // always returns true.
        CustomizeNavButtonClickListener buttonClickListener = new CustomizeNavButtonClickListener(this, listener);
        ImageAction imageAction = this.titleBar.getAction(ImageAction.class);
        if (imageAction == null) {
            imageAction = new ImageAction();
            this.titleBar.addRightAction(imageAction);
            imageAction.setImageUrl(title, buttonClickListener);
        } else {
            imageAction.setImageUrl(title, buttonClickListener);
        }
        return true;
    }

    @Override
    public boolean addRightButton(Drawable icon, View.OnClickListener listener) {
        // Same reuse-or-create rule as addTextButton, but sets a drawable and wraps the listener
        // in the alternate click listener.
        CustomizeNavButtonAltClickListener buttonClickListener = new CustomizeNavButtonAltClickListener(this, listener);
        ImageAction imageAction = this.titleBar.getAction(ImageAction.class);
        if (imageAction == null) {
            imageAction = new ImageAction();
            this.titleBar.addRightAction(imageAction);
            imageAction.setImageDrawable(icon, buttonClickListener);
        } else {
            imageAction.setImageDrawable(icon, buttonClickListener);
        }
        return true;
    }

    @Override
    public void setTitleBarBgImage(String imageUrl) {
        IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
        options.width = 1;
        // The image loads through the image proxy and is handed to TitleBarBgImageListener; unlike
        // the colour and drawable setters, this method does not change alpha.
        RVProxy.get(IImageProxy.class).loadImage(imageUrl, options, new TitleBarBgImageListener(this));
    }

    @Override
    public void setTitleBarBgDrawable(Drawable titleBackground) {
        this.titleBar.setTitleBarBgDrawable(titleBackground);
        this.titleBar.setTitleBarAlpha(255);
    }

    @Override
    public void setTitleBarBgColor(String titlebarColor) {
        // Every colour change also forces full opacity (alpha 255), which undoes an earlier
        // setTransparent(true).
        this.titleBar.setTitleBarBgColor(WindmillFavorAnimUtils.parseColorOrInt(titlebarColor));
        this.titleBar.setTitleBarAlpha(255);
    }

    @Override
    public void onEnter() {
        // onEnter reapplies only the background, while onExit also restores transparency from page
        // data; when no background image is set, onEnter leaves the bar opaque.
        this.applyTitle();
    }

    @Override
    public void onExit() {
        this.applyTitle();
        this.setTransparent(this.pageConfig.getPageData() == null ? false : this.pageConfig.getPageData().transparent);
    }

    @Override
    public int getBarHeight() {
        return this.titleBar.getBarHeight();
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType animType) {
        this.titleBar.setAnimType(animType);
        return true;
    }

    @Override
    public boolean setExitAnimType(NavigatorBarAnimType animType) {
        this.titleBar.setExitAnimType(animType);
        return true;
    }

    @Override
    public boolean setStyle(String style) {
        StatusBarUtils.setLightStatusBar(getActivity(), !"light".equals(style));
        this.titleBar.setStyle(style);
        return true;
    }

    private Activity getActivity() {
        // Prefers the title view's own context when it is an Activity, and falls back to the top
        // activity from the environment service.
        if (titleBar.getContext() instanceof Activity) {
            return (Activity)titleBar.getContext();
        } else {
            return (Activity)RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        }
    }

    /**
     * A non-empty icon URL wins and returns true even when no ITitleImageAction exists; the title
     * text is then left unchanged. Returns false only when both icon and title are absent.
     */
    @Override
    public boolean setTitle(String title, String iconType, String iconUrl, String fontColor) {
        // An icon URL takes precedence over the title, so passing both leaves the title text
        // unchanged.
        if (!TextUtils.isEmpty(iconUrl)) {
            ITitleImageAction titleImageAction = getAction(ITitleImageAction.class);
            if (titleImageAction != null) {
                titleImageAction.setImageUrl(iconUrl);
            }
            return true;
        }

        if (title != null) {
            titleBar.setTitle(title);
            return true;
        }
        return false;
    }

    @Override
    public boolean setTitle(String title, String iconType, Drawable iconUrl, String fontColor) {
        // Same precedence as the URL overload: a non-null drawable wins and returns true even
        // without a title-image action.
        if (iconUrl != null) {
            ITitleImageAction titleImageAction = getAction(ITitleImageAction.class);
            if (titleImageAction != null) {
                titleImageAction.setImageDrawable(iconUrl);
            }
            return true;
        }

        if (title != null) {
            titleBar.setTitle(title);
            return true;
        }
        return false;
    }

    @Override
    public long getBackgroundColor() {
        // A colour is read only when the content background is a ColorDrawable; any other drawable
        // gives 0. The int colour is widened with its sign, so opaque white 0xFFFFFFFF comes back
        // as -1.
        if (titleBar.getContentBgDrawable() instanceof ColorDrawable) {
            return ((ColorDrawable)titleBar.getContentBgDrawable()).getColor();
        }
        return 0;
    }

    @Override
    public boolean setLogoUrl(String logoUrl) {
        this.titleBar.setLogo(logoUrl);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable logoUrl) {
        this.titleBar.setLogo(logoUrl);
        return true;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onPageAppear() {
        this.titleBar.refreshActions();
        // Puts the app id back into the shared set if it was there when this page last
        // disappeared; the pageConfig check skips bars that were never bound.
        if (this.pageConfig != null && this.visitedBefore) {
            this.shownPages.add(this.pageConfig.getAppWrapper().getAppId());
        }
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        if (transparent) {
            // Transparent means alpha 0 and a transparent background; opaque means alpha 255 and
            // the white colour resource.
            this.titleBar.setTitleBarAlpha(0);
            this.titleBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            this.titleBar.setTitleBarAlpha(255);
            this.titleBar.setBackgroundResource(android.R.color.white);
        }
        this.transparent = transparent;
        return true;
    }

    @Override
    public boolean setTitleBarAlpha(int alpha) {
        this.titleBar.setTitleBarAlpha(alpha);
        return true;
    }

    @Override
    public boolean setTitleText(String title) {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    @Override
    public boolean setTitleImage(String image) {
        return false;
    }

    @Override
    public void onPageDisappear() {
        this.titleBar.resumeActions();
        if (this.pageConfig != null) {
            // Membership is recorded before the id is removed. For example, if "a" was in the set,
            // visitedBefore becomes true, "a" is removed, and onPageAppear adds it back.
            this.visitedBefore = this.shownPages.contains(this.pageConfig.getAppWrapper().getAppId());
            this.shownPages.remove(this.pageConfig.getAppWrapper().getAppId());
        }
    }

    @Override
    public boolean isTransparent() {
        return this.transparent;
    }

    @Override
    public boolean isBackButtonVisible() {
        return false;
    }

    @Override
    public boolean isShowCloseButton() {
        return false;
    }

    @Override
    public boolean addLeftTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addSubTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addMenuItem(String label, Map<String, Object> ext) {
        return false;
    }

    @Override
    public boolean addRightTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addLeftButton(Drawable icon, View.OnClickListener listener) {
        return false;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public View getContentView() {
        // Returns the wrapping container rather than the title view, so callers add and remove the
        // container.
        return containerView;
    }

    @Override
    public void onCreateBar() {
        if (this.titleBar != null) {
            this.titleBar.onCreate();
        }
    }

    @Override
    public void onStartBar() {
        if (this.titleBar != null) {
            this.titleBar.onStart();
        }
    }

    @Override
    public void onResumeBar() {
        if (this.titleBar != null) {
            this.titleBar.onResume();
        }
    }

    @Override
    public void onPauseBar() {
        if (this.titleBar != null) {
            this.titleBar.onPause();
        }
    }

    @Override
    public void reset(AppPageContext appPageContext) {
        // Replays the lifecycle as pause, resume, create, start, then reinstalls back and more and
        // rebinds the page, which re-runs menu, badge and style setup.
        this.onPauseBar();
        this.onResumeBar();
        this.onCreateBar();
        this.onStartBar();
        initActions();
        bindPage(appPageContext);
    }

    @Override
    public <T> T getAction(Class<T> type) {
        if (this.titleBar != null) {
            return this.titleBar.getAction(type);
        }

        return null;
    }

    @Override
    public void addAction(TitleBarAction action) {
        if (this.titleBar != null) {
            this.titleBar.addAction(action);
        }
    }

    @Override
    public void destroy() {
        if (this.titleBar != null) {
            this.titleBar.onDestroy();
        }
    }

    @Override
    public void onRecycle() {
    }
}
