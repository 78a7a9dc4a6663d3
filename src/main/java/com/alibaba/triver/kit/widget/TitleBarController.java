/*
 * NavigatorBar implementation backed by a TRiverTitleView, which it creates in its constructor
 * with a default set of actions chosen from the style string. Title, logo, clearing, removal,
 * lookup, refresh, resume and destroy are forwarded to that view. The other interface methods
 * return fixed values and leave the view untouched, and bindPage and the background setters do
 * nothing.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.alibaba.triver.kit.widget.action.SecondaryLoadingAction;

import java.util.Map;

import unnamed.AppPageContext;
import unnamed.NavigatorBar;
import unnamed.TitleBarAction;

public class TitleBarController implements NavigatorBar {

    protected Context context;

    /**
     * Assigned in the constructor before setupActions runs, so a subclass can reach it from an
     * overridden setupActions.
     */
    protected TRiverTitleView titleView;

    /**
     * setupActions is called from the constructor, so an override runs before the subclass's own
     * field initializers.
     */
    public TitleBarController(Context context, String style) {
        this.context = context;
        titleView = new TRiverTitleView(this.context);
        setupActions(style);
    }

    /**
     * When FrameType.isPubAreaName(style) is true, the left side gets the back action then the
     * loading action, and the right side gets a more action bound to the title view. Otherwise the
     * loading action goes on the left and the close action on the right.
     */
    protected void setupActions(String style) {
        if (FrameType.isPubAreaName(style)) {
            titleView.addLeftAction(new BackAction());
            titleView.addLeftAction(new SecondaryLoadingAction());
            titleView.addRightAction(new MoreAction(titleView));
        } else {
            titleView.addLeftAction(new SecondaryLoadingAction());
            titleView.addRightAction(new CloseAction());
        }
    }

    @Override
    public void onEnter() {
    }

    /**
     * Pauses actions only; the view and its action list stay in place.
     */
    @Override
    public void destroy() {
        if (titleView != null) {
            titleView.pauseActions();
        }
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onRecycle() {
    }

    /**
     * Delegates to bindPage, which does nothing here, so reset has no effect unless a subclass
     * overrides bindPage.
     */
    @Override
    public void reset(AppPageContext pageConfig) {
        bindPage(pageConfig);
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public long getBackgroundColor() {
        return 0;
    }

    /**
     * Only the title text is used; the description and image arguments are ignored, and the result
     * is always true.
     */
    @Override
    public boolean setTitle(String title, String description, String image, String imageUrl) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean setTitle(String title, String description, Drawable drawable, String drawableUrl) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean setTitleText(String title) {
        return false;
    }

    /**
     * Returns true even when no logo action exists to receive the URL.
     */
    @Override
    public boolean setLogoUrl(String imageUrl) {
        titleView.setLogo(imageUrl);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable drawable) {
        titleView.setLogo(drawable);
        return true;
    }

    @Override
    public boolean setTitleBarAlpha(int alpha) {
        return false;
    }

    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    /**
     * This and the other button-adding methods return false and add nothing.
     */
    @Override
    public boolean addLeftButton(Drawable drawable, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean addLeftTextButton(String text, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean addRightButton(Drawable drawable, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean addRightTextButton(String text, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean addSubTextButton(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean addTextButton(String title, View.OnClickListener clickListener) {
        return false;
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
    public void clearCenterActions() {
        if (titleView != null) {
            titleView.clearCenterActions();
        }
    }

    @Override
    public void clearBottomActions() {
        if (titleView != null) {
            titleView.clearBottomActions();
        }
    }

    @Override
    public boolean addMenuItem(String label, Map<String, Object> args) {
        return false;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    /**
     * Empty, so the title row keeps the height it was given at construction.
     */
    @Override
    public void bindPage(AppPageContext pageContext) {
    }

    /**
     * Ignores the color; the title view's background is unchanged.
     */
    @Override
    public void setTitleBarBgColor(String color) {
    }

    @Override
    public boolean setTransparent(boolean set) {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean setStyle(String s) {
        return false;
    }

    @Override
    public boolean setTitleImage(String imageUrl) {
        return false;
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean isBackButtonVisible() {
        return false;
    }

    @Override
    public boolean setExitAnimType(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean isShowCloseButton() {
        return false;
    }

    /**
     * Unlike the clear methods there is no null check; this relies on the constructor having set
     * titleView.
     */
    @Override
    public void refreshActions() {
        titleView.refreshActions();
    }

    @Override
    public void resumeActions() {
        titleView.resumeActions();
    }

    @Override
    public View getContentView() {
        // TRiverTitleView returns itself, so this is the title view.
        return titleView.getContentView();
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void removeAction(TitleBarAction action) {
        if (titleView != null) {
            titleView.removeAction(action);
        }
    }

    /**
     * Ignores its argument, as does setTitleBarBgImage below.
     */
    @Override
    public void setTitleBarBgDrawable(Drawable bgDrawable) {
    }

    @Override
    public void setTitleBarBgImage(String imageUrl) {
    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        // Returns the first matching action, or null when titleView is null or nothing matches.
        if(titleView != null){
            return titleView.getAction(clazz);
        }
        return null;
    }

    @Override
    public boolean isLoading() {
        return false;
    }
}
