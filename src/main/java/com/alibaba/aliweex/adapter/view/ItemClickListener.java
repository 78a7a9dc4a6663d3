/*
 * When a list row is tapped, the picker's item at that position goes to the optional selection
 * listener, and then the popup is dismissed.
 */
package com.alibaba.aliweex.adapter.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ElevatorView picker;

	ItemClickListener(ElevatorView holder) {
		this.picker = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (picker.onItemSelectedListener != null) {
			picker.onItemSelectedListener.onItemSelected(picker.items.get(position));
		}
		picker.dismissPopup();
	}
}
