/*
 * Moves a marquee up by one pixel per step by posting itself on the marquee again. Each time a
 * whole item has scrolled past, it schedules a pause through a handler message and moves the first
 * child to the end, with a top margin that puts it below the others. A set autoScroll flag is
 * cleared and causes a wait of delayTime before the next step.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;
import android.widget.FrameLayout;

class MarqueeScrollTask implements Runnable {

	final Marquee marquee;

	MarqueeScrollTask(Marquee marquee) {
		this.marquee = marquee;
	}

	@Override
	public void run() {
		// With no children, or with a zero itemHeight that would break the modulo and division
		// below, the loop stops and is not posted again.
		if (marquee.contentLayout.getChildCount() <= 0 || marquee.itemHeight == 0) {
			return;
		}
		if (!marquee.autoScroll) {
			if (marquee.resetPending) {
				marquee.postRunnable(this);
			} else {
				marquee.scrollPosition = marquee.scrollPosition + 1;
				marquee.contentLayout.scrollTo(0, marquee.scrollPosition);
				if (marquee.contentLayout.getScrollY() % marquee.itemHeight == 0) {
					if (null != marquee.handler) {
						marquee.resetPending = true;
						marquee.handler.sendEmptyMessageDelayed(1, marquee.intervalTime);
						View firstChild = marquee.contentLayout.getChildAt(0);
						marquee.contentLayout.removeViewAt(0);
						marquee.startOffset = marquee.startOffset + 1;
						if (marquee.startOffset % marquee.items.size() == 0) {
							marquee.stepDelay = marquee.stepDelay + 1;
						}
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(firstChild.getMeasuredWidth(),
								                                            firstChild.getMeasuredHeight());
						// E.g. with 3 items, after the fourth move startOffset is 4 and stepDelay
						// is 1, so the margin is itemHeight*(1-1+3), which is three item heights.
						layoutParams.setMargins(0, (int) (marquee.itemHeight * ((marquee.startOffset % marquee.items.size()) - 1 + marquee.stepDelay * marquee.items.size())), 0, 0);
						firstChild.setLayoutParams(layoutParams);
						marquee.contentLayout.addView(firstChild);
					}
				}
				// durationTime is spread over itemHeight pixels using integer division; e.g.
				// 1000/120 gives a delay of 8.
				marquee.postDelayedIfValid(this, marquee.durationTime / marquee.itemHeight);
			}
		} else {
			marquee.autoScroll = false;
			marquee.postDelayedIfValid(this, marquee.delayTime);
		}
	}
}
