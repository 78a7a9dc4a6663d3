/*
 * On click, the FootstepItem stored as the view's tag is passed to the NearbyView's listener, if
 * one is set.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;

class NearbyClickListener implements View.OnClickListener {

	final NearbyView nearby;

	NearbyClickListener(NearbyView holder) {
		this.nearby = holder;
	}

	@Override
	public void onClick(View v) {
		if (nearby.listener != null) {
			FootstepItem footstep = (FootstepItem) v.getTag();
			nearby.listener.onFootstepSelected(footstep);
		}
	}
}
