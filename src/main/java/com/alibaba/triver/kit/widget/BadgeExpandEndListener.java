package com.alibaba.triver.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Puts the app's name back into the badge once it has expanded again (collapse cleared it).
 */
class BadgeExpandEndListener extends AnimatorListenerAdapter {
    final PubIndexBadge badge;

    BadgeExpandEndListener(PubIndexBadge badge) {
        this.badge = badge;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs at the end of the expansion, so the text comes back once the badge has its full
        // width.
        badge.textView.setText(badge.text);
    }
}
