/*
 * Carries a visibility chosen when the listener is made and hands it to the owner's
 * setVisibilityRaw when the animation ends, not when it starts. A cancelled animation also ends,
 * so the value is applied then too.
 */
package com.taobao.android.pissarro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Applies the visibility once the fade has ended.
 */
class RoundViewVisibilityListener extends AnimatorListenerAdapter {
    final RoundView owner;
    final int visibility;

    RoundViewVisibilityListener(RoundView owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.setVisibilityRaw(visibility);
    }
}
