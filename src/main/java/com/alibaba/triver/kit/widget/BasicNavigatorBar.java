/*
 * A minimal NavigatorBar that builds its own TRiverTitleView and installs back, more and loading
 * actions on it. Title, logo, height, content view, lifecycle and action lookup calls are
 * forwarded to that title view. Many other interface methods only return false, null or 0, or do
 * nothing. reset replays the title view's lifecycle, reinstalls the actions and calls bindPage,
 * which is empty here, so no page context is ever kept.
 */
package com.alibaba.triver.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.LoadingAction;
import com.alibaba.triver.kit.widget.action.MoreAction;

import java.util.Map;

import unnamed.TitleBarAction;
import unnamed.AppPageContext;
import unnamed.NavigatorBar;

public class BasicNavigatorBar implements NavigatorBar {
    protected TRiverTitleView titleBar;
    protected Context context;

    /**
     * Builds the title view from the given context, then calls initActions. Because initActions is
     * overridable and runs inside this constructor, a subclass override runs before that
     * subclass's own field initializers.
     */
    public BasicNavigatorBar(Context context) {
        this.context = context;
        titleBar = new TRiverTitleView(this.context);
        this.initActions();
    }

    /**
     * Installs back on the left, more on the right and loading in the middle of the center. The more action
     * takes the title view itself.
     */
    protected void initActions() {
        this.titleBar.addLeftAction(new BackAction());
        this.titleBar.addRightAction(new MoreAction(this.titleBar));
        this.titleBar.addCenterAction(new LoadingAction(), 2);
    }

    @Override
    public int getBarHeight() {
        // Height comes straight from the title view; nothing here adds padding or a status bar.
        return this.titleBar.getBarHeight();
    }

    @Override
    public boolean setTitle(String title, String iconType, String iconUrl, String fontColor) {
        // Only the title text is used; iconType, iconUrl and fontColor are ignored, and the call
        // always reports success.
        this.titleBar.setTitle(title);
        return true;
    }

    @Override
    public boolean setTitle(String title, String iconType, Drawable iconUrl, String fontColor) {
        // Same as the URL overload: the drawable icon and the other arguments are dropped, and
        // only the text reaches the title view.
        this.titleBar.setTitle(title);
        return true;
    }

    @Override
    public boolean setLogoUrl(String logoUrl) {
        // Forwards the logo URL unchanged and always returns true, whether or not the logo loads.
        this.titleBar.setLogo(logoUrl);
        return true;
    }

    @Override
    public boolean setLogoDrawable(Drawable logoUrl) {
        this.titleBar.setLogo(logoUrl);
        return true;
    }

    /**
     * not use
     */
    @Override
    public boolean addTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean addRightButton(Drawable icon, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setTitleText(String title) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean isTitleBarVisible() {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setTitleImage(String image) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setTitleBarAlpha(int alpha) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setAnimType(NavigatorBarAnimType animType) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setExitAnimType(NavigatorBarAnimType animType) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public long getBackgroundColor() {
        return 0;
    }

    /**
     * not use
     */
    @Override
    public boolean setTransparent(boolean transparent) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean isTransparent() {
        return false;
    }

    /**
     * not use
     */
    @Override
    public View getCustomView() {
        return null;
    }

    /**
     * not use
     */
    @Override
    public boolean addSubTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean addMenuItem(String label, Map<String, Object> ext) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean setStyle(String style) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public void setTitleBarBgColor(String bgColor) {

    }

    /**
     * not use
     */
    @Override
    public void setTitleBarBgDrawable(Drawable bgDrawable) {
    }

    /**
     * not use
     */
    @Override
    public void setTitleBarBgImage(String bgUrl) {
    }

    /**
     * not use
     */
    @Override
    public boolean addLeftTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean addLeftButton(Drawable icon, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean addRightTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean isBackButtonVisible() {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean isShowCloseButton() {
        return false;
    }

    /**
     * not use
     */
    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void reset(AppPageContext appPageContext) {
        // Drives the title view through pause, resume, create and start in that order, then calls
        // initActions again and binds the page. bindPage is empty in this class, so the context is
        // dropped unless a subclass overrides it.
        this.onPauseBar();
        this.onResumeBar();
        this.onCreateBar();
        this.onStartBar();
        initActions();
        bindPage(appPageContext);
    }

    /**
     * not use
     */
    @Override
    public void bindPage(AppPageContext appPageContext) {
    }

    /**
     * not use
     */
    @Override
    public void onEnter() {

    }

    /**
     * not use
     */
    @Override
    public void onExit() {

    }

    /**
     * not use
     */
    @Override
    public void onRecycle() {

    }

    @Override
    public void onPageAppear() {
        // Appearing forwards to refreshActions and disappearing forwards to resumeActions; the two
        // calls are meant to be paired per page visit.
        titleBar.refreshActions();
    }

    @Override
    public void onPageDisappear() {
        titleBar.resumeActions();
    }

    @Override
    public View getContentView() {
        // Returns the title view's own content view; unlike TRiverNavigatorBar, no wrapping
        // container is created here.
        return this.titleBar.getContentView();
    }

    @Override
    public void onCreateBar() {
        // titleBar is set in the constructor, but it is a protected, non-final field; if a
        // subclass nulls it, these lifecycle calls become no-ops instead of throwing.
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
    public <T> T getAction(Class<T> type) {
        if (this.titleBar != null) {
            // Looks an action up by type on the title view; returns null when there is no title
            // view or no matching action.
            return this.titleBar.getAction(type);
        }

        return null;
    }

    @Override
    public void addAction(TitleBarAction action) {
        if (this.titleBar != null) {
            // An action added while titleBar is null is silently dropped rather than queued.
            this.titleBar.addAction(action);
        }
    }

    @Override
    public void destroy() {
        if (this.titleBar != null) {
            // Forwards destroy to the title view's onDestroy; this bar keeps its reference to the
            // title view afterwards.
            this.titleBar.onDestroy();
        }
    }
}
