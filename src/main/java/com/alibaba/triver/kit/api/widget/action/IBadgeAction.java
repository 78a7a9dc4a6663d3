package com.alibaba.triver.kit.api.widget.action;

/** A badge that collapses to the logo (show) or expands to logo and name (hide). */
public interface IBadgeAction {
    void showBadge();

    /**
     * BadgeExpandEndListener puts the name back once the expansion ends.
     */
    void hideBadge();
}
