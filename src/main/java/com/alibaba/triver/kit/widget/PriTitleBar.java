package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.model.TitleBarStyle;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IBackAction;
import com.alibaba.triver.kit.api.widget.action.ICloseAction;
import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;
import com.alibaba.triver.kit.widget.action.FavorAction;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.BadgeAction;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.ImageAction;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.alibaba.triver.kit.widget.action.TitleAction;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AppPageContext;
import unnamed.NavigatorBar;
import unnamed.R;
import unnamed.StatusBarUtils;
import unnamed.TitleBarAction;
import unnamed.WindmillFavorAnimUtils;

/**
 * Title bar of a private-area mini program (the default frame): a TRiverTitleView in a frame, with
 * back on the left, the more menu and close on the right and, per page, the title (home page) or the
 * badge that leads back home (other pages), styled from the page's TitleBarStyle. It offers what the title-bar APIs change: title,
 * background, style, show/hide with animation, the back button and the back-to-home badge.
 */
public class PriTitleBar implements NavigatorBar {
    protected TRiverTitleView titleBar;
    /**
     * Null until the first bindPage; resetStyle does nothing while it is.
     */
    protected AppPageContext pageConfig;
    protected Context context;
    /**
     * Mirrors the last setTransparent call; the alpha and background setters leave it as it was.
     */
    protected boolean transparent;
    private View containerView;
    /** Ids of the apps whose later pages show the home badge; shared by all bars of the process. */
    protected static Set<String> shownPages = new HashSet<String>();

    public PriTitleBar(Context context) {
        this.context = context;
        titleBar = new TRiverTitleView(context);
        // Runs inside the constructor, so a subclass override sees its own fields unset and may
        // only use titleBar.
        initActions();
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.triver_title_bar_view_container);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(titleBar);
        containerView = frame;
    }

    /**
     * Takes over the title view (or the frame holding it) of an earlier bar (attachPage swaps bars
     * of another frame type this way); its actions are replaced by this bar's.
     */
    public PriTitleBar(View view) {
        containerView = view;
        context = view.getContext();
        // The view must hold a TRiverTitleView with this id, or the cast or the clears below
        // throw.
        titleBar = (TRiverTitleView) view.findViewById(R.id.triver_title_bar_view);
        titleBar.clearLeftActions();
        titleBar.clearCenterActions();
        titleBar.clearRightActions();
        initActions();
    }

    protected void initActions() {
        titleBar.addLeftAction(new BackAction());
        titleBar.addRightAction(new MoreAction(titleBar));
    }

    @Override
    public void bindPage(AppPageContext page) {
        this.pageConfig = page;
        // Only the actions from initActions are bound here; the ones added below bind themselves.
        for (TitleBarAction action : titleBar.getActions()) {
            action.bindPage(page);
        }
        titleBar.bindPage(page);
        applyMenuConfig(page);
        applyButtonConfig(page);
        // Runs last: it needs pageConfig set above and the actions already in place.
        applyTitleBarConfig();
    }

    /** A page whose TitleBarStyle offers no back hides it; one that shows close gets the close button. */
    protected void applyButtonConfig(AppPageContext page) {
        // No style keeps the defaults: back shown and no extra close.
        TitleBarStyle style = page.getPageData();
        if (style == null) {
            return;
        }
        if (!style.enableBack) {
            hideBackButton();
        }
        // The check keeps a second close off bars that already have one, such as ToolTitleBar and
        // GameTitleBar.
        if (style.showClose && getAction(ICloseAction.class) == null) {
            CloseAction closeAction = new CloseAction();
            titleBar.addRightAction(closeAction);
            // Bound by hand because bindPage's loop has already run.
            closeAction.bindPage(page);
        }
    }

    /**
     * The first page gets the title and clears the app's mark; a later page gets the badge back to
     * the home page, unless it is a tab page of an app not marked yet (adding the badge marks it).
     * The more menu offers share and about.
     */
    protected void applyMenuConfig(AppPageContext page) {
        // Needs a non-null app wrapper, or this throws.
        String appId = page.getAppWrapper().getAppId();
        if (!page.isSubPage()) {
            TitleAction titleAction = new TitleAction(titleBar);
            titleBar.addLeftAction(titleAction);
            titleAction.bindPage(page);
            // Reopening the home page clears the mark, so the next tab pages start without a
            // badge.
            shownPages.remove(appId);
        } else if (!page.isTabBarPage() || shownPages.contains(appId)) {
            shownPages.add(appId);
            BadgeAction badgeAction = new BadgeAction();
            titleBar.addLeftAction(badgeAction);
            badgeAction.bindPage(page);
        }
        IMenuAction menuAction = getAction(IMenuAction.class);
        if (menuAction != null) {
            menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
            menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
        }
    }

    /** Title, style, background and transparency from the page's TitleBarStyle (white and dark without one). */
    protected void applyTitleBarConfig() {
        // style may be null; every use below checks it.
        TitleBarStyle style = pageConfig.getPageData();
        if (pageConfig.getAppWrapper() != null) {
            // The app's name is the fallback title; the style's defaultTitle overrides it below.
            titleBar.setTitle(pageConfig.getAppWrapper().getName2());
        }
        // A null style gives the dark look (see setStyle).
        setStyle(style != null ? style.textStyle : null);
        if (style != null && style.defaultTitle != null) {
            titleBar.setTitle(style.defaultTitle);
        }
        // An image wins over a colour; with no style a null colour is passed on.
        if (style != null && !TextUtils.isEmpty(style.backgroundImageUrl)) {
            setTitleBarBgImage(style.backgroundImageUrl);
        } else {
            setTitleBarBgColor(style != null ? style.color : null);
        }
        // Must come after the background setters, which force alpha 255; transparency would be
        // lost before them.
        setTransparent(style != null && style.transparentTitle);
    }

    @Override
    public void reset(AppPageContext page) {
        // Same clears as the View constructor, then a full rebind, so the title, badge and close
        // from an earlier bindPage do not pile up.
        titleBar.clearLeftActions();
        titleBar.clearCenterActions();
        titleBar.clearRightActions();
        initActions();
        bindPage(page);
    }

    @Override
    public void resetStyle() {
        if (pageConfig != null) {
            applyTitleBarConfig();
        }
    }

    @Override
    public View getContentView() {
        return containerView;
    }

    @Override
    public int getBarHeight() {
        return titleBar.getBarHeight();
    }

    /** An icon (URL or drawable) shows in place of the title text; false when both are missing. */
    @Override
    public boolean setTitle(String title, String iconType, String iconUrl, String fontColor) {
        // iconType and fontColor are not used by this bar.
        if (!TextUtils.isEmpty(iconUrl)) {
            return setTitleImage(iconUrl);
        }
        return setTitleText(title);
    }

    @Override
    public boolean setTitle(String title, String iconType, Drawable icon, String fontColor) {
        if (icon != null) {
            com.alibaba.triver.kit.api.widget.action.ITitleImageAction image = getAction(com.alibaba.triver.kit.api.widget.action.ITitleImageAction.class);
            if (image != null) {
                image.setImageDrawable(icon);
            }
            // True even with no image action, in which case the icon does not show.
            return true;
        }
        return setTitleText(title);
    }

    @Override
    public boolean setTitleText(String title) {
        // Null answers false; an empty string is set and clears the title.
        if (title == null) {
            return false;
        }
        titleBar.setTitle(title);
        return true;
    }

    @Override
    public boolean setTitleImage(String image) {
        com.alibaba.triver.kit.api.widget.action.ITitleImageAction action = getAction(com.alibaba.triver.kit.api.widget.action.ITitleImageAction.class);
        if (action != null) {
            action.setImageUrl(image);
        }
        // True whether or not an image action exists.
        return true;
    }

    @Override
    public boolean setLogoUrl(String logoUrl) {
        titleBar.setLogo(logoUrl);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable logo) {
        titleBar.setLogo(logo);
        return true;
    }

    @Override
    public boolean addTextButton(String title, View.OnClickListener listener) {
        // Text buttons, left and sub buttons and extra menu items all answer false on this bar.
        return false;
    }

    /** One image button on the right, made on first use; a later call replaces its image and listener. */
    @Override
    public boolean addRightButton(Drawable icon, View.OnClickListener listener) {
        rightButton().setImageDrawable(icon, listener);
        return true;
    }

    @Override
    public boolean setRightButtonIcon(String iconUrl, View.OnClickListener listener) {
        rightButton().setImageUrl(iconUrl, listener);
        return true;
    }

    private ImageAction rightButton() {
        ImageAction imageAction = getAction(ImageAction.class);
        if (imageAction == null) {
            imageAction = new ImageAction();
            titleBar.addRightAction(imageAction);
        }
        return imageAction;
    }

    @Override
    public boolean addLeftTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addLeftButton(Drawable icon, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean addRightTextButton(String title, View.OnClickListener listener) {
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
    public boolean hasMenu() {
        return getAction(IMenuAction.class) != null;
    }

    @Override
    public void setTitleBarBgImage(String imageUrl) {
        // The image loads asynchronously; TitleBarBgImageListener applies it, so the old
        // background stays until then.
        RVProxy.get(IImageProxy.class).loadImage(imageUrl, new IImageProxy.ImageOptions(), new TitleBarBgImageListener(this));
    }

    /** Any background makes the bar opaque again. */
    @Override
    public void setTitleBarBgDrawable(Drawable drawable) {
        titleBar.setTitleBarBgDrawable(drawable);
        titleBar.setTitleBarAlpha(255);
    }

    @Override
    public void setTitleBarBgColor(String color) {
        titleBar.setTitleBarBgColor(WindmillFavorAnimUtils.parseColorOrInt(color));
        // Opaque like the drawable setter; isTransparent still reports the last setTransparent
        // value.
        titleBar.setTitleBarAlpha(255);
    }

    @Override
    public long getBackgroundColor() {
        Drawable background = titleBar.getContentBgDrawable();
        // 0 (transparent black) for image or missing backgrounds, not a real colour.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    /** "light" is white text and icons on a dark bar (dark status-bar icons otherwise). */
    @Override
    public boolean setStyle(String style) {
        if (context instanceof Activity) {
            // Only an Activity can change the status bar. Example: "light" passes false (light
            // icons); null or "dark" passes true.
            StatusBarUtils.setLightStatusBar((Activity) context, !"light".equals(style));
        }
        titleBar.setStyle(style);
        return true;
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        // Alpha and background change together: transparent is alpha 0 on a clear background,
        // opaque is 255 on white.
        if (transparent) {
            titleBar.setTitleBarAlpha(0);
            titleBar.setBackgroundColor(Color.TRANSPARENT);
        } else {
            titleBar.setTitleBarAlpha(255);
            titleBar.setBackgroundResource(android.R.color.white);
        }
        this.transparent = transparent;
        return true;
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }

    @Override
    public boolean setTitleBarAlpha(int alpha) {
        // Leaves the transparent flag as it was.
        titleBar.setTitleBarAlpha(alpha);
        return true;
    }

    /** Shows the bar (with the animation); the bar must be hidden for it to appear again. */
    @Override
    public boolean setAnimType(NavigatorBarAnimType animType) {
        titleBar.setAnimType(animType);
        return true;
    }

    @Override
    public boolean setExitAnimType(NavigatorBarAnimType animType) {
        titleBar.setExitAnimType(animType);
        return true;
    }

    @Override
    public boolean isLoading() {
        // This bar has no loading indicator.
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both answer false.
        return titleBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isBackButtonVisible() {
        View back = backView();
        return back != null && back.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShowCloseButton() {
        return false;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void addFavorAction() {
        // the follow toggle sits left of the menu button
        titleBar.addRightAction(new FavorAction(pageConfig));
    }

    @Override
    public <T> T getAction(Class<T> type) {
        return titleBar.getAction(type);
    }

    @Override
    public void addAction(TitleBarAction action) {
        titleBar.addAction(action);
    }

    /** Hides the badge that leads back to the app's home page; false when the page has none. */
    @Override
    public boolean hideBackHome() {
        IIndexBadgeAction badge = getAction(IIndexBadgeAction.class);
        if (badge == null) {
            return false;
        }
        badge.setBadgeGone();
        return true;
    }

    @Override
    public boolean showBackToHomepage() {
        // Like hideBackHome: false when the page has no badge.
        IIndexBadgeAction badge = getAction(IIndexBadgeAction.class);
        if (badge == null) {
            return false;
        }
        badge.setBadgeVisible();
        return true;
    }

    /** Tints the back icon; a colour that does not parse (or no back button) answers false. */
    @Override
    public boolean setBackButtonColor(String color) {
        View back = backView();
        // The icon must be the first child of the back view's group; any other shape answers
        // false.
        if (!(back instanceof ViewGroup) || !(((ViewGroup) back).getChildAt(0) instanceof ImageView)) {
            return false;
        }
        int parsed;
        try {
            // A bad or null string throws from parseColor; catching RuntimeException turns both
            // into false. "#FF0000" and "red" parse.
            parsed = Color.parseColor(color);
        } catch (RuntimeException e) {
            return false;
        }
        ((ImageView) ((ViewGroup) back).getChildAt(0)).setColorFilter(parsed);
        return true;
    }

    @Override
    public void showBackButton() {
        View back = backView();
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBackButton() {
        View back = backView();
        if (back != null) {
            back.setVisibility(View.GONE);
        }
    }

    @Override
    public long getTitleColor() {
        ITitleAction title = getAction(ITitleAction.class);
        // 0 with no title action, the same fallback as getBackgroundColor.
        return title != null ? title.getTitleColor() : 0;
    }

    private View backView() {
        IBackAction back = getAction(IBackAction.class);
        // Only a back action that is a TitleBarAction can hand over its view; any other gives
        // null.
        return back instanceof TitleBarAction ? ((TitleBarAction) back).createView(context) : null;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onPageAppear() {
        // Resumes the actions when the page shows; pauseActions is the counterpart when it hides.
        titleBar.refreshActions();
    }

    @Override
    public void onPageDisappear() {
        titleBar.pauseActions();
    }

    @Override
    public void onCreateBar() {
        titleBar.onCreate();
    }

    @Override
    public void onStartBar() {
        titleBar.onStart();
    }

    @Override
    public void onResumeBar() {
        titleBar.onResume();
    }

    @Override
    public void onPauseBar() {
        titleBar.onPause();
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void destroy() {
        // Only the title view is destroyed; shownPages keeps the app's mark.
        titleBar.onDestroy();
    }
}
