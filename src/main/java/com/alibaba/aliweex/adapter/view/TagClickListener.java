/*
 * On click, the LocationItem stored as the clicked view's tag goes to the picker's selection
 * listener, if set; the popup is not dismissed here.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final ElevatorView picker;

	TagClickListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public void onClick(View v) {
		LocationItem item = (LocationItem) v.getTag();
		if (picker.onItemSelectedListener != null) {
			picker.onItemSelectedListener.onItemSelected(item);
		}
	}
}
