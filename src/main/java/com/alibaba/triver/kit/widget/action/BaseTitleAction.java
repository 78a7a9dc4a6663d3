package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.View;

import unnamed.AppPageContext;

/**
 * Base of the title actions written as view, resume/pause, theme and page-context items: the title
 * view drives them through the TitleBarAction calls.
 */
public abstract class BaseTitleAction extends PageTypeAction {

    /**
     * createView calls this every time, so keep and return the same view if it must stay the same.
     */
    public abstract View getView(Context context);

    public void onResume() {
    }

    public void onPause() {
    }

    public void applyTheme(String theme) {
    }

    public void setPageContext(AppPageContext pageContext) {
    }

    /**
     * createView, resume, pause, setTheme and bindPage only forward to the hooks above; override
     * the hooks.
     */
    @Override
    public View createView(Context context) {
        return getView(context);
    }

    @Override
    public void resume() {
        onResume();
    }

    @Override
    public void pause() {
        onPause();
    }

    @Override
    public void setTheme(String theme) {
        applyTheme(theme);
    }

    @Override
    public void bindPage(AppPageContext page) {
        setPageContext(page);
    }

    /** Any theme but "light" (null included) is drawn dark on a light bar. */
    protected boolean isDarkTheme(String theme) {
        // Example: "dark" and null give true, "light" gives false.
        return !"light".equals(theme);
    }
}
