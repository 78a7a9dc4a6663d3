/*
 * Click handler that closes the picker's popup and then fires the picker's optional animation-end
 * callback, as if an animation had finished.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ElevatorView picker;

	DismissClickListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public void onClick(View v) {
		picker.dismissPopup();
		if (picker.animationEndListener != null) {
			picker.animationEndListener.onAnimationEnd();
		}
	}
}
