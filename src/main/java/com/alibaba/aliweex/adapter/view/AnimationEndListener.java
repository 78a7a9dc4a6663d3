/*
 * Bridges an Android view animation to the picker's own callback: only the end of an animation is
 * forwarded, to the picker's optional listener, while start and repeat events are ignored.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {

	final ElevatorView picker;

	AnimationEndListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (picker.animationEndListener != null) {
			picker.animationEndListener.onAnimationEnd();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
