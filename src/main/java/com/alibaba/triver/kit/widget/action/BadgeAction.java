/*
 * Shows the mini-app badge, with the app's logo and name, in the title bar, using a 30dp height
 * and a left margin. bindPage fills the badge from the page's app, so createView must run first.
 * Clicks go through BadgeClickListener, which returns the app to its home page. showBadge and
 * hideBadge only act while the badge is VISIBLE, and setBadgeGone and setBadgeVisible switch that
 * visibility.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.triver.kit.api.widget.action.IBadgeAction;
import com.alibaba.triver.kit.api.widget.action.IBadgeVisibilityAction;
import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;
import com.alibaba.triver.kit.widget.PubIndexBadge;

import unnamed.AppPageContext;
import unnamed.TitleBarAction;
import unnamed.WindmillFavorAnimUtils;

public class BadgeAction extends TitleBarAction implements IBadgeAction, IIndexBadgeAction, IBadgeVisibilityAction {
    /**
     * Package-visible so BadgeClickListener can reach the page and its app.
     */
    AppPageContext page;
    private PubIndexBadge badge;

    public BadgeAction() {
    }

    @Override
    public void bindPage(AppPageContext page) {
        this.page = page;
        // badge is used here without a check, so createView must have been called before binding.
        badge.setBadge(this.page.getAppWrapper().getLogo2(), this.page.getAppWrapper().getName2());
    }

    @Override
    public View createView(Context context) {
        if (badge == null) {
            badge = new PubIndexBadge(context);
            LinearLayout.LayoutParams badgeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    WindmillFavorAnimUtils.dpToPx(context, 30));
            badgeLayoutParams.setMargins(WindmillFavorAnimUtils.dpToPx(context, 11.5F), 0, 0, 0);
            badge.setLayoutParams(badgeLayoutParams);
            badge.setOnClickListener(new BadgeClickListener(this));
        }
        return badge;
    }

    @Override
    public boolean isBadgeVisible() {
        // Requires createView to have run. showBadge and hideBadge check badge for null before
        // calling this.
        return badge.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showBadge() {
        // A badge that is GONE or INVISIBLE is left alone. Showing asks the badge to collapse.
        if (badge != null && isBadgeVisible()) {
            badge.collapse();
        }
    }

    @Override
    public void hideBadge() {
        // Uses the same visibility guard as showBadge. Hiding asks the badge to expand.
        if (badge != null && isBadgeVisible()) {
            badge.expand();
        }
    }

    @Override
    public void setBadgeGone() {
        if (badge != null) {
            badge.setVisibility(View.GONE);
        }

    }

    @Override
    public void setBadgeVisible() {
        if (badge != null) {
            badge.setVisibility(View.VISIBLE);
        }
    }

}
