/*
 * Treats every scroll change of the horizontal scroll view as an animation end, calling the
 * picker's optional callback for each scroll event, so one gesture can fire it many times.
 */
package com.alibaba.aliweex.adapter.view;

import com.taobao.weex.ui.view.WXHorizontalScrollView;

class ScrollListener implements WXHorizontalScrollView.ScrollViewListener {

	final ElevatorView picker;

	ScrollListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public void onScrollChanged(WXHorizontalScrollView scrollView, int l, int t, int oldl, int oldt) {
		if (picker.animationEndListener != null) {
			picker.animationEndListener.onAnimationEnd();
		}
	}
}
