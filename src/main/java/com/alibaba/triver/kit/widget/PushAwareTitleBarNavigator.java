/*
 * Builds a title bar on one TRiverTitleView whose default actions depend on how the hosting
 * activity was opened. When the activity's intent carries a true "_wml_push_in" extra, the bar
 * gets a round back action on the left and a more-menu action on the right; otherwise it gets only
 * a close action on the right, and in both cases a loading action in the center. Title text, logo,
 * action lookup, clearing and listener registration go to the view, while most other calls return
 * false, 0 or null, or do nothing. reset clears all four slots and reruns initActions, rereading
 * the flag.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.CloseAction;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.MoreMenuAction;
import com.alibaba.triver.kit.widget.action.RoundBackAction;

import java.util.Map;

import unnamed.AppPageContext;
import unnamed.NavigatorListener;
import unnamed.TitleBarNavigator;

public class PushAwareTitleBarNavigator implements TitleBarNavigator {

    protected AppPageContext page;
    /**
     * Must be the hosting Activity for the push-in flag to be read; any other context yields the
     * close-only layout.
     */
    protected Context context;
    /**
     * Holds every action and the title; the more-menu action is given this same view when it is
     * created.
     */
    protected TRiverTitleView titleView;

    /**
     * initActions is called here, so an override in a subclass runs before that subclass's field
     * initializers.
     */
    public PushAwareTitleBarNavigator(Context context) {
        this.context = context;
        titleView = new TRiverTitleView(this.context);
        initActions();
    }

    /**
     * For example, an activity started with _wml_push_in set to true gets back on the left, more
     * on the right and loading in the center; a missing or false extra gives close on the right
     * and loading in the center.
     */
    protected void initActions() {
        if (isPushedIn()) {
            this.titleView.addLeftAction(new RoundBackAction());
            this.titleView.addRightAction(new MoreMenuAction(titleView));
        } else {
            this.titleView.addRightAction(new CloseAction());
        }
        this.titleView.addCenterAction(new LoadingAction());
    }

    // Reads the "_wml_push_in" flag from the hosting activity's intent.
    private boolean isPushedIn() {
        // A non-Activity context counts as not pushed in, and so does an intent without the extra,
        // since getBooleanExtra then falls back to the default false.
        if (context instanceof Activity) {
            return ((Activity)context).getIntent().getBooleanExtra("_wml_push_in", false);
        } else {
            return false;
        }
    }

    @Override
    public boolean setLeftButton(String iconUrls, View.OnClickListener onClickListener){
        return false;
    }

    @Override
    public boolean setLeftIconButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightButton(String iconUrls, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setRightIconButton(Drawable drawable, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean setVisible(boolean visible) {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public boolean showMenu() {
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

    /**
     * Unlike most setters here, both logo calls reach the view, and each returns true once the
     * view's setLogo returns.
     */
    @Override
    public boolean setLogo(String logoUrl) {
       titleView.setLogo(logoUrl);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable iconUrls) {
        titleView.setLogo(iconUrls);
        return true;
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
     * Only the title text is used; the URL, colour and subtitle arguments are not read.
     */
    @Override
    public boolean setTitle(String title, String titleUrl, String titleColor, String subtitle) {
        titleView.setTitle(title);
        return true;
    }

    /**
     * The drawable and subtitle are ignored here, as in setTitle.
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
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Delegates the class-based lookup to the title view; returns null when there is no view.
     */
    @Override
    public <T> T getAction(Class<T> titleViewClazz) {
        if (titleView != null) {
            return titleView.getAction(titleViewClazz);
        }
        return null;
    }

    @Override
    public void setNavigatorListener(NavigatorListener navigatorListener) {
        // Registration goes to the title view and is skipped when the view is null.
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
        // initActions rereads the activity's current intent, so if that intent has changed since
        // construction, reset can switch between the pushed-in and close-only layouts.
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
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType animType) {
        return false;
    }

    /**
     * Does nothing, so the page passed to reset is not kept; no code in this class assigns the
     * page field.
     */
    @Override
    public void attachPage(AppPageContext appPageContext) {

    }
}
