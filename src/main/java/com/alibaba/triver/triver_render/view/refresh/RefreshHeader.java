package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view shown above a page while it is pulled down or refreshing, in a light (NORMAL) or DARK
 * style.
 */
public abstract class RefreshHeader extends FrameLayout {

    public enum RefreshHeaderStyle {
        NORMAL, DARK
    }

    /** Where a pull stands: none, pulled, refreshing. */
    public enum RefreshState {
        NONE, PULL_TO_REFRESH, REFRESHING
    }

    /**
     * The style stays NORMAL until setStyle is called; this class only stores it.
     */
    private RefreshHeaderStyle style = RefreshHeaderStyle.NORMAL;

    public RefreshHeader(Context context) {
        super(context);
    }

    public void setStyle(RefreshHeaderStyle style) {
        this.style = style;
    }

    public RefreshHeaderStyle getStyle() {
        return style;
    }

    /** Shown while the page refreshes, hidden otherwise. */
    public void setRefreshing(boolean refreshing) {
        // GONE rather than INVISIBLE, so a hidden header takes no space in its parent.
        setVisibility(refreshing ? VISIBLE : GONE);
    }
}
