/*
 * Builds a title bar on one TRiverTitleView, which the constructor creates and seeds with a close
 * action on the right and a tools-loading action in the center. Title text, action lookup, action
 * clearing and listener registration are forwarded to that view, while most other navigator calls
 * return false, 0 or null, or do nothing. reset empties all four action slots before running
 * initActions again, then passes the page to attachPage, which does nothing here.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.ToolsLoadingAction;

import java.util.Map;

import unnamed.AppPageContext;
import unnamed.NavigatorListener;
import unnamed.TitleBarNavigator;

public class BaseTitleBarNavigator implements TitleBarNavigator {

    protected AppPageContext page;
    /**
     * The context given to the constructor; the title view is built from it.
     */
    protected Context context;
    /**
     * The single view that holds every action and the title text; getContentView hands out this
     * same instance as the navigator's content.
     */
    protected TRiverTitleView titleView;

    /**
     * initActions runs from the constructor, so an override of it in a subclass runs before that
     * subclass's own field initializers and sees those fields unset.
     */
    public BaseTitleBarNavigator(Context context) {
        this.context = context;
        titleView = new TRiverTitleView(this.context);
        initActions();
    }


    @Override
    public boolean setRightButton(String iconUrls, View.OnClickListener onClickListener){
        return false;
    }

    @Override
    public boolean setRightIconButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftButton(String iconUrls, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setLeftIconButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    /**
     * Called by the constructor and again by reset, which clears all four slots first, so the
     * close and tools-loading actions start from empty slots each time.
     */
    protected void initActions() {
        titleView.addRightAction(new CloseAction());
        titleView.addCenterAction(new ToolsLoadingAction());
    }

    @Override
    public boolean setVisible(boolean visible) {
        return false;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setStyle(String style) {

    }

    @Override
    public View getContentView() {
        return titleView;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public void clearLeftActions() {
        // Each clear method checks titleView for null and skips the call when it is null.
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
    public boolean setTitleColor(String title) {
        return false;
    }

    @Override
    public void clearBottomActions() {
        if (titleView != null) {
            titleView.clearBottomActions();
        }
    }

    @Override
    public void clearCenterActions() {
        if (titleView != null) {
            titleView.clearCenterActions();
        }
    }

    @Override
    public boolean setLogo(String logoUrl) {
        return false;
    }

    @Override
    public boolean setLogoDrawable(Drawable iconUrls) {
        return false;
    }

    @Override
    public boolean setRightTextButton(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean setLeftTextButton(String title, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType animType) {
        return false;
    }

    @Override
    public boolean showMenu() {
        return false;
    }

    @Override
    public void updateTitle(String title) {

    }

    @Override
    public boolean setTheme(String title) {
        return false;
    }

    @Override
    public boolean setBackgroundColor(int color) {
        return false;
    }

    /**
     * Reports a height of 0 whatever size the title view actually has.
     */
    @Override
    public int getTitleBarHeight() {
        return 0;
    }

    @Override
    public boolean hideMenu() {
        return false;
    }

    @Override
    public void setBackgroundDrawable(Drawable iconUrls) {

    }

    @Override
    public boolean showHomeButton() {
        return false;
    }

    @Override
    public long getAnimDuration() {
        return 0;
    }

    /**
     * Only the title text reaches the view; the URL, colour and subtitle arguments are not read,
     * and the call returns true whenever the view's setTitle returns normally.
     */
    @Override
    public boolean setTitle(String title, String titleUrl, String titleColor, String subtitle) {
        titleView.setTitle(title);
        return true;
    }

    /**
     * As in setTitle, the drawable and subtitle are ignored and only the text is passed on.
     */
    @Override
    public boolean setTitleWithDrawable(String title, String titleUrl, Drawable titleIconUrl, String subtitle) {
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean hideHomeButton() {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Delegates the class-based lookup to the title view and returns its result; returns null when
     * there is no title view.
     */
    @Override
    public <T> T getAction(Class<T> titleViewClazz) {
        if (titleView != null) {
            return titleView.getAction(titleViewClazz);
        }
        return null;
    }

    /**
     * Passes the listener on to the title view; nothing is stored in this class.
     */
    @Override
    public void setNavigatorListener(NavigatorListener navigatorListener) {
        if (titleView != null) {
            titleView.addNavigatorListener(navigatorListener);
        }
    }

    // Clears all actions, restores the default ones and binds the given page.
    @Override
    public void reset(AppPageContext appPageContext) {
        clearCenterActions();
        clearBottomActions();
        clearLeftActions();
        clearRightActions();
        // Defaults are restored only after all four clears, so the fresh close and loading actions
        // are not wiped by them.
        initActions();
        attachPage(appPageContext);
    }

    @Override
    public boolean setCustomButtons(String h5Url, Map<String, Object> buttonMap) {
        return false;
    }

    @Override
    public boolean setMenuIcon(String iconUrls) {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType animType) {
        return false;
    }

    /**
     * Does nothing, so reset ends with the page unbound and the page field unchanged.
     */
    @Override
    public void attachPage(AppPageContext appPageContext) {

    }
}
