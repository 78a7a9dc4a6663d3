/*
 * Any touch makes the popup non-focusable, dismisses it and fires the optional animation-end
 * callback; returning true consumes the event, so it is not passed on to other handlers.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

	final ElevatorView picker;

	TouchDismissListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		picker.popupWindow.setFocusable(false);
		picker.dismissPopup();
		if (picker.animationEndListener != null) {
			picker.animationEndListener.onAnimationEnd();
		}
		return true;
	}
}
