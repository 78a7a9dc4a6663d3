package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageHidePoint;
import com.alibaba.ariver.app.api.point.page.PagePausePoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.app.api.point.page.PageShowPoint;
import com.alibaba.fastjson.JSONObject;

/**
 * Keeps the title bar with the page in front: the page shown or resumed is the one whose title
 * bar the container shows.
 */
public class TitleBarExtension implements PageShowPoint, PageHidePoint, PageResumePoint, PagePausePoint {
    /**
     * Static, so every instance shares one current page.
     */
    private static Page current;

    public static Page getCurrentPage() {
        return current;
    }

    @Override
    public void onPageShow(Page page, JSONObject params) {
        current = page;
    }

    @Override
    public void onPageResume(Page page) {
        current = page;
    }

    @Override
    public void onPageHide(Page page) {
        // Only the current page clears it: hiding a page already replaced leaves the newer page in
        // place.
        if (current == page) {
            current = null;
        }
    }

    /**
     * Pause leaves the current page unchanged; only hide clears it.
     */
    @Override
    public void onPagePause(Page page) {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
